// Stands in for the backend's user services (accounts, auth codes, drivers, cars, contacts, evaluations, notices).
package com.alsalio.backend;

import static com.alsalio.backend.HessianServices.fail;
import static com.alsalio.backend.HessianServices.ok;
import static com.alsalio.backend.HessianServices.page;
import static com.alsalio.backend.HessianServices.passwordMatches;
import static com.alsalio.backend.HessianServices.st;

import com.alsalio.backend.BackendState.Acct;
import com.alsalio.backend.BackendState.Evaluation;
import com.alsalio.backend.BackendState.Order;
import com.alsalio.service.base.RpcResponse;
import com.alsalio.service.hessian.base.exception.AuthorityException;
import com.alsalio.service.user.api.entities.Account;
import com.alsalio.service.user.api.entities.Address;
import com.alsalio.service.user.api.entities.CarState;
import com.alsalio.service.user.api.entities.ClientInfo;
import com.alsalio.service.user.api.entities.Contact;
import com.alsalio.service.user.api.entities.Driver;
import com.alsalio.service.user.api.entities.DriverInfo;
import com.alsalio.service.user.api.entities.DriverVerifyState;
import com.alsalio.service.user.api.entities.EvaluateInfo;
import com.alsalio.service.user.api.entities.Notice;
import com.alsalio.service.user.api.entities.TokenState;
import com.alsalio.service.user.api.entities.UploadFile;
import com.alsalio.service.user.api.entities.User;
import com.alsalio.service.user.api.v1.AccountService;
import com.alsalio.service.user.api.v1.AuthCodeService;
import com.alsalio.service.user.api.v1.CarService;
import com.alsalio.service.user.api.v1.ContactService;
import com.alsalio.service.user.api.v1.DriverService;
import com.alsalio.service.user.api.v1.EvaluateService;
import com.alsalio.service.user.api.v1.MessageService;
import com.alsalio.service.user.api.v1.NoticeService;
import com.alsalio.service.user.api.v1.UserService;
import com.alsalio.sf.lang.data.PageResult;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class UserServices implements AccountService, AuthCodeService, UserService, ContactService, DriverService, CarService,
        EvaluateService, NoticeService, MessageService {
    /** Driver verify states: 0 not verified, 1 verified, 2 under review. */
    static final int VERIFIED = 1, REVIEWING = 2;
    /** Car states: 0 empty, 1 full, 2 half loaded, 3 off duty. */
    static final int EMPTY = 0, FULL = 1, HALF = 2, OFF_DUTY = 3;

    static void register() {
        UserServices s = new UserServices();
        BackendServer.hessian("/account_service", AccountService.class, s);
        BackendServer.hessian("/authcode_service", AuthCodeService.class, s);
        BackendServer.hessian("/user_service", UserService.class, s);
        BackendServer.hessian("/user_service", EvaluateService.class, s);
        BackendServer.hessian("/contact_service", ContactService.class, s);
        BackendServer.hessian("/driver_service/", DriverService.class, s);
        BackendServer.hessian("/car_service", CarService.class, s);
        BackendServer.hessian("/notice_service", NoticeService.class, s);
        BackendServer.hessian("/message", MessageService.class, s);
    }

    /** A disabled account's token is refused the way the backend refuses one: AuthorityException, which the client logs out on. */
    private static void refuseDisabled(Acct a) {
        if (a != null && a.disabled) throw new AuthorityException();
    }

    private static RpcResponse notLoggedIn() {
        return fail(403, "您尚未登录");
    }

    public static Account account(Acct a, int isRegister) {
        Account r = new Account();
        r.user = user(a);
        r.driver = a.clientType == 2 ? driver(a) : null;
        r.token = a.token;
        r.deadline = a.deadline;
        r.ttl = BackendState.TTL;
        r.hasPassword = a.password != null;
        r.isRegister = isRegister;
        return r;
    }

    static User user(Acct a) {
        User u = new User();
        u.id = a.uid;
        u.userid = a.phone;
        u.username = a.name;
        u.iconUrl = a.iconUrl;
        u.secretKey = a.secretKey;
        u.created = a.created;
        u.address = a.address;
        int good = 0, all = 0;
        for (Order o : st().orders) if (a.uid.equals(o.shipper)) u.orderTotal++;
        for (Evaluation e : st().evaluations) {
            if (a.uid.equals(rated(e))) {
                all++;
                if (e.score >= 4) good++;
            }
        }
        u.goodCommentP = all == 0 ? -1 : (double) good / all;
        return u;
    }

    static Driver driver(Acct a) {
        Driver d = new Driver();
        d.state = a.state;
        d.carState = a.carState;
        d.carNumber = a.carNumber;
        d.carMode = a.carMode;
        d.carDetailMode = a.carDetailMode;
        d.created = (int) a.created;
        d.passType = a.passType;
        d.cityCode = a.cityCode;
        d.driversLicense = a.cardNums.get("drivers_license");
        d.drivingLicense = a.cardNums.get("driving_permits_license");
        d.operationLicense = a.cardNums.get("operation_license");
        d.isOnline = a.online;
        d.weight = a.weight;
        d.volume = a.volume;
        d.maxWeight = a.maxWeight;
        d.maxVolume = a.maxVolume;
        d.distanceType = a.distanceType;
        d.trailerNo = a.trailerNo;
        d.images = new java.util.HashMap<String, String>(a.images);
        d.freeze = a.freeze;
        return d;
    }

    private static Account signIn(Acct a, int isRegister) {
        a.token = st().newToken();
        a.deadline = BackendState.now() + BackendState.TTL;
        if (a.secretKey == null) a.secretKey = st().newToken().substring(0, 16);
        return account(a, isRegister);
    }

    private static boolean codeMatches(String phone, String code) {
        return code != null && code.equals(st().authCodes.get(phone));
    }

    // AccountService

    public RpcResponse userLogin(String mobile, int clientType, String password, ClientInfo clientInfo) {
        Acct a = st().accountByPhone(mobile);
        if (a == null || a.clientType != clientType) return fail(404, "账号不存在");
        if (!passwordMatches(a, password)) return fail(400, "密码错误");
        return ok(signIn(a, 0));
    }

    public RpcResponse userFastLogin(String mobile, int clientType, String authCode, ClientInfo clientInfo) {
        Acct a = st().accountByPhone(mobile);
        if (a == null || a.clientType != clientType) return fail(404, "账号不存在");
        if (!codeMatches(mobile, authCode)) return fail(400, "验证码错误");
        st().authCodes.remove(mobile);
        return ok(signIn(a, 0));
    }

    public RpcResponse userFastRegister(String mobile, int clientType, String authCode, ClientInfo clientInfo) {
        if (!codeMatches(mobile, authCode)) return fail(400, "验证码错误");
        st().authCodes.remove(mobile);
        Acct a = st().accountByPhone(mobile);
        if (a != null) return ok(signIn(a, 0));
        a = new Acct();
        a.uid = "u" + st().newId();
        a.phone = mobile;
        a.clientType = clientType;
        a.carState = OFF_DUTY;
        a.created = BackendState.now();
        st().accounts.add(a);
        return ok(signIn(a, 1));
    }

    public RpcResponse setPassword(String password) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        a.password = decodePassword(a, password);
        return ok(null);
    }

    /** A new password comes as Base64(AES/ECB(password, key MD5(secret key or uid))); undecodable text is kept as sent. */
    private static String decodePassword(Acct a, String encoded) {
        for (String key : new String[] {a.secretKey, a.uid}) {
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"));
                return new String(c.doFinal(Base64.getDecoder().decode(encoded)), "UTF-8");
            } catch (Exception e) {
                // not encoded with this key: try the next one
            }
        }
        return encoded;
    }

    public RpcResponse fetchAccessToken() {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        signIn(a, 0);
        return ok(tokenState(a));
    }

    private static TokenState tokenState(Acct a) {
        TokenState t = new TokenState();
        t.token = a.token;
        t.deadline = a.deadline;
        t.ttl = BackendState.TTL;
        return t;
    }

    public RpcResponse userLogout() {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        a.token = null;
        a.online = 0;
        return ok(null);
    }

    /** The first argument proves the user: an auth code sent to the phone, or the old password. */
    public RpcResponse updatePassword(String authCode, String password) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        if (!codeMatches(a.phone, authCode) && !passwordMatches(a, authCode)) return fail(400, "验证码或原密码错误");
        st().authCodes.remove(a.phone);
        a.password = decodePassword(a, password);
        return ok(null);
    }

    public RpcResponse rename(String nickname) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        a.name = nickname;
        return ok(null);
    }

    public RpcResponse setAddress(Address address) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        a.address = address;
        return ok(null);
    }

    public RpcResponse uploadIcon(UploadFile file) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        a.iconUrl = store(a, "icon", file);
        return ok(a.iconUrl);
    }

    /** Keeps the bytes under a new name and returns the URL the server hands them out at. */
    private static String store(Acct a, String kind, UploadFile file) {
        String name = a.uid + "-" + kind + "-" + st().newId();
        st().files.put(name, file.data == null ? new byte[0] : file.data);
        return st().baseUrl + "/files/" + name;
    }

    public RpcResponse checkTokenState() {
        Acct a = st().caller();
        refuseDisabled(a);
        return a == null ? notLoggedIn() : ok(tokenState(a));
    }

    // AuthCodeService

    public RpcResponse sendAuthCode(String phone, int clientType, int type) {
        if (phone == null || !phone.matches("1\\d{10}")) return fail(400, "手机号码格式错误");
        st().newAuthCode(phone);
        return ok(null);
    }

    // UserService

    public RpcResponse getShipperInfo(String shipperId) {
        Acct a = st().account(shipperId);
        return a == null ? fail(404, "用户不存在") : ok(user(a));
    }

    // ContactService

    public RpcResponse addContact(Contact contact) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        contact.setObjectId("c" + st().newId());
        a.contacts.put(contact.getObjectId(), contact);
        return ok(contact.getObjectId());
    }

    public RpcResponse updateContact(Contact contact) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        if (!a.contacts.containsKey(contact.getObjectId())) return fail(404, "联系人不存在");
        a.contacts.put(contact.getObjectId(), contact);
        return ok(contact.getObjectId());
    }

    public RpcResponse removeContacts(List<String> objectIds) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        int removed = 0;
        for (String id : objectIds) if (a.contacts.remove(id) != null) removed++;
        return ok(removed);
    }

    // DriverService

    public RpcResponse getDriverInfo(String driverId) {
        Acct a = driverId == null ? st().caller() : st().account(driverId);
        return a == null || a.clientType != 2 ? fail(404, "司机不存在") : ok(driver(a));
    }

    public RpcResponse setDriverInfo(DriverInfo info) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        a.name = info.username;
        a.carNumber = info.carNumber;
        a.trailerNo = info.trailerNo;
        a.cityCode = info.cityCode;
        a.carMode = info.carMode;
        a.carDetailMode = info.carDetailMode;
        a.passType = info.passType;
        a.distanceType = info.distanceType;
        a.maxVolume = info.maxVolume;
        a.maxWeight = info.maxWeight;
        if (a.state != VERIFIED) a.state = REVIEWING;
        return ok(a.state);
    }

    public RpcResponse setLongDriverInfo(DriverInfo info) {
        return setDriverInfo(info);
    }

    public RpcResponse uploadLongDriverImages(Map<String, UploadFile> images) {
        return uploadDriverImagesV2(images);
    }

    public RpcResponse uploadDriverImagesV2(Map<String, UploadFile> images) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        for (Map.Entry<String, UploadFile> e : images.entrySet()) {
            a.images.put(e.getKey(), store(a, e.getKey(), e.getValue()));
            if (e.getValue().cardnum != null) a.cardNums.put(e.getKey(), e.getValue().cardnum);
        }
        if (a.state != VERIFIED) a.state = REVIEWING;
        DriverVerifyState v = new DriverVerifyState();
        v.state = a.state;
        v.images = new java.util.HashMap<String, String>(a.images);
        return ok(v);
    }

    // CarService

    public RpcResponse computeCarState() {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        refuseDisabled(a);
        if (a.freeze == 1) return fail(400, "您已被禁用，不能出车");
        return ok(carState(a));
    }

    /** Load from the driver's taken and running orders: nothing is empty, at capacity is full, else half. */
    private static CarState carState(Acct a) {
        CarState c = new CarState();
        for (Order o : st().orders) {
            if (a.uid.equals(o.driver) && (o.state == 2 || o.state == 3)) {
                c.weight += o.weight;
                c.volume += o.volume;
            }
        }
        c.state = a.carState;
        c.computeState = c.weight == 0 ? EMPTY : c.weight >= a.maxWeight ? FULL : HALF;
        return c;
    }

    public RpcResponse setCarState(int state, int weight, int volume) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        a.carState = state;
        a.weight = weight;
        a.volume = volume;
        return ok(null);
    }

    public RpcResponse setCarOnline() {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        a.online = 1;
        CarState c = carState(a);
        if (a.carState == OFF_DUTY) a.carState = c.computeState;
        c.state = a.carState;
        c.weight = a.weight;
        c.volume = a.volume;
        return ok(c);
    }

    // EvaluateService

    public RpcResponse<PageResult<EvaluateInfo>> getEvaluateList(int pageSize, int pageNo) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        List<EvaluateInfo> all = new ArrayList<EvaluateInfo>();
        for (int i = st().evaluations.size() - 1; i >= 0; i--) {
            Evaluation e = st().evaluations.get(i);
            if (a.uid.equals(rated(e))) all.add(info(e));
        }
        PageResult<EvaluateInfo> result = new PageResult<EvaluateInfo>();
        // the app's only caller (the profile's comment list) counts pages from 0
        result.setElements(page(all, pageNo * pageSize, pageSize));
        return ok(result);
    }

    private static EvaluateInfo info(Evaluation e) {
        EvaluateInfo info = new EvaluateInfo();
        info.setOrderId(e.orderId);
        info.setStatus("1");
        info.setScore(e.score);
        info.setContent(e.content);
        info.setReason(e.reason);
        info.setCreated(e.created);
        return info;
    }

    /** The account an evaluation rates: the order's shipper when its driver wrote it, else its driver. */
    public static String rated(Evaluation e) {
        Order o = st().order(e.orderId);
        return o != null && e.driver != null && e.driver.equals(e.author) ? o.shipper : e.driver;
    }

    /** The author's evaluation of the order, or null. */
    static Evaluation evaluation(String orderId, String author) {
        for (Evaluation e : st().evaluations) if (e.orderId.equals(orderId) && java.util.Objects.equals(e.author, author)) return e;
        return null;
    }

    public RpcResponse<EvaluateInfo> getEvaluateStatus(String orderId) {
        Acct a = st().caller();
        Evaluation e = evaluation(orderId, a == null ? null : a.uid);
        if (e != null) return ok(info(e));
        EvaluateInfo info = new EvaluateInfo();
        info.setOrderId(orderId);
        info.setStatus("0");
        return ok(info);
    }

    public RpcResponse submitEvaluate(String orderId, double score, String content, String reason) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        String error = evaluate(a, orderId, score, content, reason);
        return error == null ? ok(null) : fail(400, error);
    }

    /** Records the author's evaluation of the other party of a finished order; returns the reason it cannot, or null. */
    static String evaluate(Acct author, String orderId, double score, String content, String reason) {
        Order o = st().order(orderId);
        if (o == null) return "订单不存在";
        if (!author.uid.equals(o.driver) && !author.uid.equals(o.shipper)) return "不是您的订单";
        if (o.driver == null || o.state != 4) return "订单未完成";
        if (evaluation(o.id, author.uid) != null) return "订单已评价";
        Evaluation e = new Evaluation();
        e.orderId = o.id;
        e.driver = o.driver;
        e.author = author.uid;
        e.score = score;
        e.content = content;
        e.reason = reason;
        e.created = BackendState.now();
        st().evaluations.add(e);
        return null;
    }

    // NoticeService

    public RpcResponse queryNotices(int userType, int expired, int timestamp) {
        long now = BackendState.now();
        List<Notice> list = new ArrayList<Notice>();
        for (Notice n : notices(st().caller())) {
            if (n.getCreated() > timestamp && (expired < 0) == (n.getDeadline() < now)) list.add(n);
        }
        return ok(list);
    }

    public RpcResponse getAllNotices() {
        return ok(notices(st().caller()));
    }

    private static List<Notice> notices(Acct a) {
        List<Notice> list = new ArrayList<Notice>();
        for (BackendState.Notice n : st().notices) {
            if (a != null && a.removedNotices.contains(n.id)) continue;
            Notice dto = new Notice();
            dto.setNoticeId(n.id);
            dto.setTitle(n.title);
            dto.setContent(n.content);
            dto.setCreated(n.created);
            dto.setDeadline(n.deadline);
            list.add(dto);
        }
        return list;
    }

    public RpcResponse removeNotice(int noticeId) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        a.removedNotices.add(noticeId);
        return ok(null);
    }

    // MessageService

    public RpcResponse readMessage(List<String> ids) {
        Acct a = st().caller();
        if (a == null) return notLoggedIn();
        int read = 0;
        for (BackendState.Message m : st().messages) {
            if (a.uid.equals(m.uid) && ids.contains(m.id) && !m.read) {
                m.read = true;
                read++;
            }
        }
        return ok(read);
    }
}
