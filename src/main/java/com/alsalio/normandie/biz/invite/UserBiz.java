/*
 * Holds the signed-in user's local state and sends the account, auth-code, contact, feedback and
 * profile requests. Most remote methods build a request with a URL from HttpClientManager, attach
 * the caller's callback and hand it to HessianManager, an RpcCall or a UrlAppAsynModel, then
 * return at once. Local state is the uid kept in preferences plus three cached entities (user,
 * freight, driver), each loaded lazily from its DAO by that uid. The to*Entity converters and
 * save* methods refill those caches, and logout clears both the uid and the caches. Login validity
 * comes from the user entity's deadline, so getCurrent* and getUid return null once it has passed.
 */
package com.alsalio.normandie.biz.invite;

import android.os.Build;
import android.text.TextUtils;

import com.alsalio.android.http.base.BaseHttpRequest;
import com.alsalio.android.http.user.Advice;
import com.alsalio.android.http.user.AdviceList;
import com.alsalio.android.http.user.GetAccessTockenOSS;
import com.alsalio.android.http.util.CryptoUtil;
import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.android.user.support.HashUtil;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.BizService;
import com.alsalio.normandie.biz.invite.dao.DriverDao;
import com.alsalio.normandie.biz.invite.dao.FreightDao;
import com.alsalio.normandie.biz.invite.dao.UserDao;
import com.alsalio.normandie.biz.invite.remote.callback.AuthCodeCallback;
import com.alsalio.normandie.biz.callback.LoginCallback;
import com.alsalio.normandie.biz.callback.LoginResultHandler;
import com.alsalio.normandie.biz.request.AccountRequest;
import com.alsalio.normandie.biz.request.AddContactRequest;
import com.alsalio.normandie.biz.request.FetchShipperInfoRequest;
import com.alsalio.normandie.biz.request.RemoveContactRequest;
import com.alsalio.normandie.biz.invite.remote.request.SendAuthCodeRequest;
import com.alsalio.normandie.biz.request.UpdateContactRequest;
import com.alsalio.normandie.database.ContactDetailEntity;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.database.FreightEntity;
import com.alsalio.normandie.database.UserEntity;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.tms.driver.GetDriverDetail;
import com.alsalio.normandie.entity.tms.driver.GetUserModel;
import com.alsalio.normandie.network.callback.AdviceCallback;
import com.alsalio.normandie.network.hessian.HessianManager;
import com.alsalio.normandie.network.okhttp.UrlAppAsynModel;
import com.alsalio.normandie.network.okhttp.param.HttpRequestParam;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.network.rpc.RpcCall;
import com.alsalio.normandie.network.rpc.callback.RpcResponseCallback;
import com.alsalio.normandie.utils.LocationUtil;
import com.alsalio.normandie.utils.ToastUtils;
import com.alsalio.odin.bridge.common.GEOPosition;
import com.alsalio.service.user.api.entities.Account;
import com.alsalio.service.user.api.entities.Address;
import com.alsalio.service.user.api.entities.ClientInfo;
import com.alsalio.service.user.api.v1.AccountService;
import com.alsalio.service.user.api.v1.AuthCodeService;
import com.alsalio.service.user.api.v1.ContactService;
import com.alsalio.service.user.api.v1.UserService;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.util.JsonArrayParser;
import com.ralretia.common.util.StringUtil;

import org.json.JSONObject;
import org.msgpack.annotation.NotNullable;

public class UserBiz extends BizService {

    private String lastUid  = null;
    private UserDao userDao = new UserDao();
    private FreightDao freightDao = new FreightDao();
    private DriverDao driverDao = new DriverDao();
    /**
     * Cached entities; null means not loaded yet or cleared by logout, and the next load* call
     * goes to the DAO.
     */
    private UserEntity currentUser;
    private DriverEntity currentDriver;
    private FreightEntity currentFreight;
    private InviteManager session;

    public UserBiz() {
        session = InviteManager.getInstance();
    }

    public InviteManager getSession() {
        return session;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        // Location tracking starts only when the session client type is 1; every other type starts
        // nothing here.
        if (isShipper()) {
            AppContext.getInstance().getLocationManager().start();
        }
    }

    @Override
    public void onStop() {

    }

    public boolean isShipper() {
        // The client type is read from UserSession, not from a stored entity: 1 counts as shipper,
        // 2 as driver, anything else as neither.
        return UserSession.getClientType() == 1;
    }

    public boolean isDriver() {
        return UserSession.getClientType() == 2;
    }

    public int getDriverDistanceType() {
        // Returns -1 unless the client type is 2, the login has not expired and a driver row
        // exists for the stored uid.
        if (isDriver() && isLoggedIn()) {
            DriverEntity driver = getCurrentDriver();
            return driver != null ? driver.getDistanceType() : -1;
        }
        return -1;
    }

    public void queryOss(String content, BaseHttpRequest.OnCompletedListener successListener, BaseHttpRequest.OnExceptionListener exceptionListener) {
        // Sends content to the freight base URL with the session token; the result reaches the
        // caller only through the two listeners.
        String baseUrl = HttpClientManager.getInstance().getBaseUrl("freight");
        GetAccessTockenOSS api = new GetAccessTockenOSS(baseUrl);
        GetAccessTockenOSS.QueryParameter p = new GetAccessTockenOSS.QueryParameter();
        p.content = content;
        api.setToken(UserSession.getToken());
        // 60,000 ms, i.e. one minute.
        api.setTimeout(1000 * 60);
        api.setOnCompletedListener(successListener);
        api.setOnExceptionListener(exceptionListener);
        try {
            api.setBody(p);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        api.request();
    }

    public void loginByPhone(String phone, String password, LoginResultHandler callback) {
        // The last constructor argument selects the account operation; each account method passes
        // its own value: 0 here, 2 register, 1 reset, 4, 10, 3 and 5.
        AccountRequest request = new AccountRequest(AccountService.class,
                HttpClientManager.getInstance().getServiceUrl("/account_service"), 0);
        request.setCallback(callback);
        // The password is MD5-encoded before sending, and buildClientInfo describes the device.
        request.setPasswordLoginArgs(phone, CryptoUtil.encodeMD5(password), buildClientInfo());
        HessianManager.getInstance().submitRequest(request);
    }

    /**
     * The callback must not be null; bizType sets the request type, and the client type comes from
     * the session.
     */
    public void sendAuthCode(int bizType, String phone, @NotNullable AuthCodeCallback callback) {
        SendAuthCodeRequest request = new SendAuthCodeRequest(AuthCodeService.class,
                HttpClientManager.getInstance().getServiceUrl("/authcode_service"), 0);
        request.setType(bizType);
        request.setClientType(UserSession.getClientType());
        request.setPhone(phone);
        request.setCallback(callback);
        HessianManager.getInstance().submitRequest(request);
    }

    /**
     * Fills device fields from UserSession and android.os.Build. appVersion takes the
     * application's session id, and sdkVersion is the API level as text, so 33 becomes "33".
     */
    public ClientInfo buildClientInfo() {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.deviceType = 1;
        clientInfo.deviceID = UserSession.getDeviceId();
        clientInfo.vender = Build.MANUFACTURER;
        clientInfo.model = Build.MODEL;
        clientInfo.appVersion = AbsApplication.instance.getSessionId();
        clientInfo.osVersion = Build.VERSION.RELEASE;
        clientInfo.sdkVersion = Build.VERSION.SDK_INT + "";
        return clientInfo;
    }

    public void registerAccount(String phone, String password, LoginResultHandler callback) {
        AccountRequest request = new AccountRequest(AccountService.class,
                HttpClientManager.getInstance().getServiceUrl("/account_service"), 2);
        request.setCallback(callback);
        // The password is passed as given here, without the MD5 step that loginByPhone applies.
        request.setRegisterArgs(phone, password, buildClientInfo());
        HessianManager.getInstance().submitRequest(request);
    }

    public void resetPassword(String phone, String password, LoginResultHandler callback) {
        AccountRequest request = new AccountRequest(AccountService.class,
                HttpClientManager.getInstance().getServiceUrl("/account_service"), 1);
        request.setCallback(callback);
        // Same arguments as registerAccount; only the operation value differs, 1 instead of 2.
        request.setRegisterArgs(phone, password, buildClientInfo());
        HessianManager.getInstance().submitRequest(request);
    }

    public void submitAdvice(String content, AdviceCallback callback) {
        try {
            Advice request = new Advice(HttpClientManager.getInstance().getBaseUrl("user"));
            Advice.QueryParameter parameter = new Advice.QueryParameter();
            parameter.content = content;
            // Timeout is 5000 ms.
            request.setTimeout(5000);
            request.setToken(UserSession.getToken());
            request.setBody(parameter);
            request.setOnCompletedListener(callback);
            request.setOnExceptionListener(callback);
            request.request();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onException(e);
        }
    }

    public void listAdvices(int skip, int limit, AdviceCallback callback) {
        try {
            AdviceList request = new AdviceList(HttpClientManager.getInstance().getBaseUrl("user"));
            AdviceList.QueryParameter parameter = new AdviceList.QueryParameter();
            parameter.skip = skip;
            parameter.limit = limit;
            // Timeout is 10000 ms; skip and limit are sent to the server unchanged.
            request.setTimeout(10000);
            request.setToken(UserSession.getToken());
            request.setBody(parameter);
            request.setOnCompletedListener(callback);
            request.setOnExceptionListener(callback);
            request.request();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onException(e);
        }
    }

    public void saveContact(ContactDetailEntity entity, Runnable callback) {
        // The local row id is a hash of name, phone and address, so equal values find the same
        // stored contact.
        ContactDetailEntity storedEntity = AppComponents.getInstance().getDaoSession().getContactDetailEntityDao()
                .loadByRowId(HashUtil.hashOf(entity.getName(), entity.getPhoneNumber(), entity.getAddress()));
        // A request goes to the server only when there is no local copy or the copy is not marked
        // as a saved address. Otherwise the stored objectId is reused and the callback runs at
        // once on this thread.
        if (storedEntity == null || !storedEntity.getIsSavedAddress()) {
            AddContactRequest request = new AddContactRequest(ContactService.class, HttpClientManager.getInstance().getContactServiceUrl());
            request.setContactEntity(entity);
            request.setCallback(callback);
            HessianManager.getInstance().submitRequest(request);
        } else {
            entity.setObjectId(storedEntity.getObjectId());
            // The callback may be null on this branch.
            if (callback != null) {
                callback.run();
            }
        }
    }

    public void updateContact(ContactDetailEntity entity, Runnable callback) {
        UpdateContactRequest request = new UpdateContactRequest(ContactService.class, HttpClientManager.getInstance().getContactServiceUrl());
        request.setContactEntity(entity);
        request.setCallback(callback);
        HessianManager.getInstance().submitRequest(request);
    }

    public void deleteContact(ContactDetailEntity entity, Runnable callback) {
        RemoveContactRequest request = new RemoveContactRequest(ContactService.class, HttpClientManager.getInstance().getContactServiceUrl());
        request.setContactEntity(entity);
        request.setCallback(callback);
        HessianManager.getInstance().submitRequest(request);
    }

    public void fetchDriverDetail(String objectId, int timeout, BaseActivityNoTitle activity) {
        GetDriverDetail getDriverDetail = new GetDriverDetail();
        getDriverDetail.userId = objectId;
        // The endpoint is the driver service URL with "single" appended, and UrlAppAsynModel
        // delivers the response to the activity.
        String url = HttpClientManager.getInstance().getDriverServiceUrl() + "single";
        UrlAppAsynModel asynModel = new UrlAppAsynModel(activity, url);
        asynModel.withParams(new HttpRequestParam[]{getDriverDetail}).start(timeout);
    }

    public void fetchAccountInfo(LoginResultHandler callback) {
        AccountRequest request = new AccountRequest(AccountService.class,
                HttpClientManager.getInstance().getServiceUrl("/account_service"), 4);
        request.setCallback(callback);
        HessianManager.getInstance().submitRequest(request);
    }

    public void fetchAccountCredits(LoginResultHandler callback) {
        AccountRequest request = new AccountRequest(AccountService.class,
                HttpClientManager.getInstance().getServiceUrl("/account_service"), 10);
        request.setCallback(callback);
        HessianManager.getInstance().submitRequest(request);
    }

    /**
     * Logged in means a user entity exists for the stored uid and its deadline, in seconds, is
     * still ahead.
     */
    public synchronized boolean isLoggedIn() {
        UserEntity entity = loadUserEntity();
        if (entity == null) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // For example, currentTimeMillis 5,000,999 gives 5,000 s, so a deadline of 5,001 counts as
        // logged in and a deadline of 5,000 does not.
        return currentTime / 1000 < entity.getDeadLine();
    }

    private UserEntity loadUserEntity() {
        // A cached entity is returned without rereading the uid preference, which is why logout
        // must clear the cache as well.
        if (currentUser != null) return currentUser;
        String uid = PreferenceUtil.get("uid");
        if (TextUtils.isEmpty(uid)) {
            return null;
        } else {
            // A null DAO result leaves the cache null, so each later call queries the DAO again
            // until a row appears.
            currentUser = userDao.findByUid(uid);
            return currentUser;
        }
    }

    private FreightEntity loadFreightEntity() {
        // Same lazy, uid-keyed caching as loadUserEntity, applied to the freight row.
        if (currentFreight != null) return currentFreight;
        String uid = PreferenceUtil.get("uid");
        if (TextUtils.isEmpty(uid)) {
            return null;
        } else {
            currentFreight = freightDao.findByUid(uid);
            return currentFreight;
        }
    }

    private DriverEntity loadDriverEntity() {
        // Same lazy, uid-keyed caching as loadUserEntity, applied to the driver row.
        if (currentDriver != null) return currentDriver;
        String uid = PreferenceUtil.get("uid");
        if (TextUtils.isEmpty(uid)) {
            return null;
        } else {
            currentDriver = driverDao.findByUid(uid);
            return currentDriver;
        }
    }

    public UserEntity getCurrentUser() {
        // Expiry is checked on every call, so a cached entity is hidden once its deadline passes.
        return isLoggedIn() ? loadUserEntity() : null;
    }

    public FreightEntity getCurrentFreight(){
        return isLoggedIn() ? loadFreightEntity() : null;
    }

    public DriverEntity getCurrentDriver(){
        return isLoggedIn() ? loadDriverEntity() : null;
    }

    public long saveUser(UserEntity entity) {
        // The cache is replaced before the DAO write, and the DAO's row id is returned.
        currentUser = entity;
        return userDao.save(entity);
    }

    public long saveFreight(FreightEntity entity) {
        currentFreight = entity;
        return freightDao.save(entity);
    }

    public long saveDriver(DriverEntity entity) {
        currentDriver = entity;
        return driverDao.save(entity);
    }

    public void fetchUserService(String uid, final LoginCallback callback) {
        FetchShipperInfoRequest serviceRequest = new FetchShipperInfoRequest(UserService.class,
                HttpClientManager.getInstance().getUserServiceUrl());
        // The uid is sent as the shipper id; the result reaches the callback.
        serviceRequest.setShipperId(uid);
        serviceRequest.setCallback(callback);
        HessianManager.getInstance().submitRequest(serviceRequest);
    }

    public void fetchUserModel(int action, BridgeCallback callback) {
        GetUserModel getUserModel = new GetUserModel();
        UrlAppAsynModel asynModel = new UrlAppAsynModel(callback, HttpClientManager.getInstance().getUserModelUrl());
        // action is passed straight to start, the call that fetchDriverDetail gives its timeout.
        asynModel.withParams(new HttpRequestParam[]{getUserModel}).start(action);
    }

    public void validatePassword(String password, int timeout, BaseActivityNoTitle activity) {
        // The password is MD5-encoded, as in loginByPhone, and sent as the only argument of the
        // user RPC "validatePassword". RpcResponseCallback reports the outcome to the activity.
        UserServiceRequest rpcRequest = new UserServiceRequest("validatePassword",
                new Object[]{CryptoUtil.encodeMD5(password)});
        UserRpcRequest request = new UserRpcRequest(rpcRequest, new RpcResponseCallback(activity));
        request.start(timeout);
    }

    public UserEntity toUserEntity(Account account) {
        UserEntity entity = null;
        // Returns null for a missing account or user; otherwise the new entity is saved, which
        // also replaces the cached current user.
        if (account == null || account.user == null) return entity;

        entity = new UserEntity();
        // The client type is copied from the session at the time of conversion.
        entity.setClientType(UserSession.getClientType());
        entity.setHasPassword(account.hasPassword);
        entity.setUid(account.user.id);
        // The deadline is narrowed with an int cast; isLoggedIn compares it with the current epoch
        // seconds.
        entity.setDeadLine((int) account.deadline);
        entity.setTtl(account.ttl);
        entity.setSecretKey(account.user.secretKey);
        entity.setToken(account.token);
        long rowId = saveUser(entity);
        // The DAO row id is written back, so the returned entity matches the stored row.
        entity.setId(rowId);
        return entity;
    }

    public DriverEntity toDriverEntity(Account account) {
        DriverEntity entity = null;
        // Also requires account.driver; without it no driver row is written and null is returned.
        if (account == null || account.user == null || account.driver == null) return entity;
        entity = new DriverEntity();
        entity.setUid(account.user.id);
        entity.setPhoneNumber(account.user.userid);
        entity.setDriverName(account.user.username);
        entity.setIconUrl(account.user.iconUrl);
        entity.setState(account.driver.state);
        entity.setCarState(account.driver.carState);
        entity.setCarNumber(account.driver.carNumber);
        entity.setCarMode(account.driver.carMode);
        entity.setCreated(account.driver.created);
        entity.setCarDetailMode(account.driver.carDetailMode);
        entity.setPassType(account.driver.passType);
        entity.setCityCode(account.driver.cityCode);
        entity.setDriversLicense(account.driver.driversLicense);
        entity.setDrivingLicense(account.driver.drivingLicense);
        entity.setIsOnline(account.driver.isOnline);
        entity.setOperationLicense(account.driver.operationLicense);
        entity.setWeight(account.driver.weight);
        entity.setVolume(account.driver.volume);
        entity.setMaxVolume(account.driver.maxVolume);
        entity.setMaxWeight(account.driver.maxWeight);
        entity.setDistanceType(account.driver.distanceType);
        entity.setTrailerNo(account.driver.trailerNo);
        if (account.driver.hostAddress != null) {
            // The host address is converted to an AddressEntity and stored as a JSON string.
            entity.setHostAddress(JsonArrayParser.toJson(toAddressEntity(account.driver.hostAddress)));
        }
        if (account.driver.images != null) {
            // The images map becomes a single JSON object string; for example, a map of "k" to "v"
            // is stored as {"k":"v"}.
            String json = new JSONObject(account.driver.images).toString();
            entity.setImages(json);
        }
        long rowId = saveDriver(entity);
        entity.setId(rowId);
        return entity;
    }

    private AddressEntity toAddressEntity(Address address) {
        // A null address gives null; the location is copied only when present and is left unset
        // otherwise.
        AddressEntity entity = null;
        if (address != null) {
            entity = new AddressEntity();
            entity.setName(address.name);
            entity.setAddress(address.address);
            if (address.location != null) {
                KDLocationEntity location = new KDLocationEntity();
                location.lat = address.location.lat;
                location.lng = address.location.lng;
                entity.setLocation(location);
            }
        }
        return entity;
    }

    public FreightEntity toFreightEntity(Account account) {
        FreightEntity entity = null;

        // Needs only account and user. The address is optional and, when present, is stored as
        // JSON in the same way as the driver's host address.
        if (account == null || account.user == null) return entity;
        entity = new FreightEntity();
        entity.setUid(account.user.id);
        entity.setUserName(account.user.username);
        entity.setPhoneNumber(account.user.userid);
        entity.setIconUrl(account.user.iconUrl);

        if (account.user.address != null) {
            entity.setAddress(JsonArrayParser.toJson(toAddressEntity(account.user.address)));
        }
        long rowId = saveFreight(entity);
        entity.setId(rowId);
        return entity;
    }

    public void setPassword(String password, LoginResultHandler callback) {
        AccountRequest request = new AccountRequest(AccountService.class,
                HttpClientManager.getInstance().getServiceUrl("/account_service"), 3);
        request.setCallback(callback);
        // The uid is logged only when a key or uid is available and a current user exists.
        if (StringUtil.isNotEmpty(getSecretKeyOrUid())) {
            UserEntity user = getCurrentUser();
            if (user != null) {
                FileLogger.getInstance().error("SetPassword", "uid:" + user.getUid());
            }
        }
        // CryptoUtil.encodeBase64 receives the password and the value from getSecretKeyOrUid,
        // which is null when logged out.
        request.setPassword(CryptoUtil.encodeBase64(password, getSecretKeyOrUid()));
        HessianManager.getInstance().submitRequest(request);
    }

    public String getUid() {
        // Null when logged out or when the login has expired.
        UserEntity entity = getCurrentUser();
        return entity == null ? null : entity.getUid();
    }

    public void fetchAccountStatus(LoginResultHandler callback) {
        AccountRequest request = new AccountRequest(AccountService.class,
                HttpClientManager.getInstance().getServiceUrl("/account_service"), 5);
        request.setCallback(callback);
        HessianManager.getInstance().submitRequest(request);
    }

    public void sendVerifyCode(String phone, AuthCodeCallback callback) {
        SendAuthCodeRequest request = new SendAuthCodeRequest(AuthCodeService.class,
                HttpClientManager.getInstance().getServiceUrl("/authcode_service"), 1);
        request.setCallback(callback);
        request.setPhone(phone);
        request.setClientType(UserSession.getClientType());
        HessianManager.getInstance().submitRequest(request);
    }

    public void logout() {
        // The empty uid makes every load* method return null, and clearSession drops the caches
        // those methods would otherwise return first. Both steps are needed.
        PreferenceUtil.put("uid", "");
        clearSession();
    }

    private void clearSession() {
        currentUser = null;
        currentDriver = null;
        currentFreight = null;
    }

    public String getSecretKeyOrUid() {
        UserEntity user = getCurrentUser();
        String idSecretKey = null;
        if (user != null) {
            // Prefers a non-empty secret key and falls back to the uid.
            idSecretKey = StringUtil.isNotEmpty(user.getSecretKey()) ? user.getSecretKey() :
                    user.getUid();
        } else {
            // When logged out, a tip toast is shown and null is returned.
            ToastUtils.showTips("您尚未登录！");
        }
        return idSecretKey;
    }

    public void updateRegisteredCity() {
        // The last resolved location is tried first. When it yields no position,
        // getCurrentLocation is asked instead, and UserLocationListener uploads the fix later.
        GEOPosition position = LocationUtil.toGeoPosition(AppContext.getInstance().getLocationManager().resolveLocation(null));
        if (position == null) {
            AppContext.getInstance().getLocationManager().getCurrentLocation(new UserLocationListener(this));
        } else {
            uploadRegisteredCity(position);
        }
    }

    /**
     * Package-private so UserLocationListener can call it. It sends the position as the argument
     * of the user RPC "setRegisteredCity" and discards the outcome through NoOpRpcCallback.
     */
    void uploadRegisteredCity(GEOPosition position) {
        UserServiceRequest request = new UserServiceRequest("setRegisteredCity",
                new Object[]{position});
        NoOpRpcCallback callback = new NoOpRpcCallback(this);
        // A plain RpcCall to the "/user" RPC URL, the same endpoint UserRpcRequest uses, started
        // with 0.
        new RpcCall<>(request, HttpClientManager.getInstance().getRpcUrl("/user"), callback).start(0);
    }
}
