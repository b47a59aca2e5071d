// Stands in for the backend's data store: the in-memory state the replacement server answers from.
package com.alsalio.backend;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendState {
    /** Token lifetime in seconds. */
    public static final int TTL = 30 * 24 * 3600;
    /** Points a driver earns for a finished order. */
    public static int pointsPerOrder = 10;

    private static BackendState instance = new BackendState();
    private static final ThreadLocal<String> callerToken = new ThreadLocal<String>();

    public final List<Acct> accounts = new ArrayList<Acct>();
    public final Map<String, String> authCodes = new HashMap<String, String>();
    public final List<Order> orders = new ArrayList<Order>();
    public final List<Batch> batches = new ArrayList<Batch>();
    public final List<Notice> notices = new ArrayList<Notice>();
    public final List<Fund> funds = new ArrayList<Fund>();
    public final List<Evaluation> evaluations = new ArrayList<Evaluation>();
    public final List<Message> messages = new ArrayList<Message>();
    public final List<Receipt> receipts = new ArrayList<Receipt>();
    public final List<Fleet> fleets = new ArrayList<Fleet>();
    public final List<JSONObject> cities = new ArrayList<JSONObject>();
    public final List<JSONObject> cars = new ArrayList<JSONObject>();
    public final List<JSONObject> ads = new ArrayList<JSONObject>();
    public final List<String> banks = new ArrayList<String>();
    public final Map<String, String> storage = new HashMap<String, String>();
    /** Service methods that answer with a server error, as in an outage. */
    public final List<String> failing = new ArrayList<String>();
    public final Map<String, String> pushClients = new HashMap<String, String>();
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** The newest published app version: versionCode, version, content, isForceUpdate, file (served under /files/app/). */
    public JSONObject app = new JSONObject();
    public String baseUrl = "";
    private final Random random = new Random();
    private int nextId = 1000;

    public static BackendState get() {
        return instance;
    }

    /** Replaces the state with a fresh one read from the seed (a class path resource or a file path). */
    public static synchronized BackendState reset(String seed) {
        BackendState state = new BackendState();
        try {
            state.load(seed);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad seed " + seed, e);
        }
        state.baseUrl = instance.baseUrl;
        instance = state;
        return state;
    }

    static void setCallerToken(String token) {
        callerToken.set(token);
    }

    /** The account whose token came with the call being served, or null. */
    public synchronized Acct caller() {
        String token = callerToken.get();
        if (token == null || token.isEmpty()) return null;
        for (Acct a : accounts) {
            if (token.equals(a.token) && a.deadline > now()) return a;
        }
        return null;
    }

    public synchronized int newId() {
        return ++nextId;
    }

    public synchronized String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
    }

    public synchronized String newAuthCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        authCodes.put(phone, code);
        return code;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public synchronized Acct account(String uid) {
        for (Acct a : accounts) if (a.uid.equals(uid)) return a;
        return null;
    }

    public synchronized Acct accountByPhone(String phone) {
        for (Acct a : accounts) if (a.phone.equals(phone)) return a;
        return null;
    }

    public synchronized Order order(String idOrNumber) {
        for (Order o : orders) if (o.id.equals(idOrNumber) || o.number.equals(idOrNumber)) return o;
        return null;
    }

    public synchronized Batch batch(int id) {
        for (Batch b : batches) if (b.id == id) return b;
        return null;
    }

    /** Sum of the signed cash records of one account, in yuan. */
    public synchronized int balance(String uid) {
        int sum = 0;
        for (Fund f : funds) if (f.uid.equals(uid) && f.fundType == Fund.CASH) sum += f.sign * f.amount;
        return sum;
    }

    public synchronized int points(String uid) {
        int sum = 0;
        for (Fund f : funds) if (f.uid.equals(uid) && f.fundType == Fund.POINTS) sum += f.sign * f.amount;
        return sum;
    }

    void load(String seed) throws JSONException {
        JSONObject root = new JSONObject(read(seed));
        JSONArray a = root.optJSONArray("accounts");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Acct acct = new Acct();
            acct.uid = o.getString("uid");
            acct.phone = o.getString("phone");
            acct.password = o.optString("password", null);
            acct.name = o.optString("name", "");
            acct.clientType = o.optInt("type", 2);
            acct.carNumber = o.optString("carNumber", "");
            acct.carMode = o.optInt("carMode");
            acct.carDetailMode = o.optInt("carDetailMode");
            acct.maxWeight = o.optInt("maxWeight");
            acct.maxVolume = o.optInt("maxVolume");
            acct.cityCode = o.optInt("cityCode");
            acct.state = o.optInt("state");
            acct.lat = o.optDouble("lat", 0);
            acct.lng = o.optDouble("lng", 0);
            acct.created = now();
            accounts.add(acct);
        }
        JSONArray os = root.optJSONArray("orders");
        for (int i = 0; os != null && i < os.length(); i++) {
            JSONObject o = os.getJSONObject(i);
            Order order = new Order();
            order.id = o.getString("id");
            order.number = o.getString("number");
            order.state = o.getInt("state");
            order.carMode = o.optInt("carMode");
            order.price = o.optInt("price");
            order.weight = o.optInt("weight");
            order.volume = o.optInt("volume");
            order.shipper = o.optString("shipper", null);
            order.driver = o.optString("driver", null);
            order.goods = o.optString("goods", "");
            order.isReceipt = o.optInt("isReceipt");
            order.substate = o.optInt("substate");
            order.publishMode = o.optInt("publishMode");
            order.payType = o.optInt("payType", 1);
            order.pieces = o.optInt("pieces", 1);
            order.voice = o.optInt("voice");
            if (order.voice > 0) files.put(order.voiceFile(), silentWav(order.voice));
            order.receiver = o.optString("receiver", "");
            order.receiverPhone = o.optString("receiverPhone", "");
            order.authCode = o.optString("authCode", null);
            order.from = o.optString("from", "");
            order.to = o.optString("to", "");
            order.lat = o.optDouble("lat", 0);
            order.lng = o.optDouble("lng", 0);
            order.toLat = o.optDouble("toLat", 0);
            order.toLng = o.optDouble("toLng", 0);
            order.created = now();
            order.deliveryTime = o.optLong("deliveryTime", order.created + 24 * 3600);
            order.trace.add(order.created + ":" + order.state);
            orders.add(order);
        }
        JSONArray bs = root.optJSONArray("batches");
        for (int i = 0; bs != null && i < bs.length(); i++) {
            JSONObject o = bs.getJSONObject(i);
            Batch b = new Batch();
            b.id = o.getInt("id");
            b.number = o.getString("number");
            b.driver = o.optString("driver", null);
            b.source = o.optString("source");
            b.target = o.optString("target");
            b.status = o.optInt("status");
            b.fee = o.optInt("fee");
            b.created = now();
            JSONArray ids = o.optJSONArray("orders");
            for (int j = 0; ids != null && j < ids.length(); j++) b.orders.add(ids.getString(j));
            batches.add(b);
        }
        JSONArray ns = root.optJSONArray("notices");
        for (int i = 0; ns != null && i < ns.length(); i++) {
            JSONObject o = ns.getJSONObject(i);
            Notice n = new Notice();
            n.id = o.getInt("id");
            n.title = o.optString("title");
            n.content = o.optString("content");
            n.created = o.optLong("created");
            n.deadline = o.optLong("deadline");
            notices.add(n);
        }
        JSONArray fs = root.optJSONArray("funds");
        for (int i = 0; fs != null && i < fs.length(); i++) {
            JSONObject o = fs.getJSONObject(i);
            addFund(o.getString("uid"), o.optString("orderNo"), o.optString("title"), o.getInt("amount"), o.getInt("sign"),
                    o.optInt("tradeType"), o.optInt("fundType", Fund.CASH)).created = o.optLong("created", now());
        }
        JSONArray ws = root.optJSONArray("wallets");
        for (int i = 0; ws != null && i < ws.length(); i++) {
            JSONObject o = ws.getJSONObject(i);
            Acct acct = account(o.getString("uid"));
            if (acct != null) acct.frozen = o.optInt("froze");
        }
        JSONArray fl = root.optJSONArray("fleets");
        for (int i = 0; fl != null && i < fl.length(); i++) {
            JSONObject o = fl.getJSONObject(i);
            Fleet f = new Fleet();
            f.id = o.getInt("id");
            f.name = o.optString("name");
            f.created = o.optLong("created");
            f.divide = o.optDouble("divide");
            JSONArray ms = o.optJSONArray("members");
            for (int j = 0; ms != null && j < ms.length(); j++) f.members.add(ms.getString(j));
            fleets.add(f);
        }
        addAll(cities, root.optJSONArray("cities"));
        addAll(cars, root.optJSONArray("cars"));
        addAll(ads, root.optJSONArray("ads"));
        if (root.has("app")) {
            app = root.getJSONObject("app");
            files.put("app/" + app.getString("file"), app.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONArray bk = root.optJSONArray("banks");
        for (int i = 0; bk != null && i < bk.length(); i++) banks.add(bk.getString(i));
    }

    /** A silent 8 kHz, 8-bit mono WAV file of the given length: the seed's stand-in for a recorded note. */
    static byte[] silentWav(int seconds) {
        int n = seconds * 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }

    public synchronized Fund addFund(String uid, String orderNo, String title, int amount, int sign, int tradeType, int fundType) {
        Fund f = new Fund();
        f.id = newId();
        f.uid = uid;
        f.orderNo = orderNo;
        f.title = title;
        f.amount = amount;
        f.sign = sign;
        f.tradeType = tradeType;
        f.fundType = fundType;
        f.created = now();
        funds.add(f);
        return f;
    }

    /** Sets an order's state and adds it to the order's trace; returns the time it was set. */
    public static long setState(Order o, int state) {
        long now = now();
        o.state = state;
        o.trace.add(now + ":" + state);
        return now;
    }

    /** Finishes an order, whichever call signs it: the state, and the freight and points for its driver. */
    public synchronized long finish(Order o) {
        long now = setState(o, 4);
        addFund(o.driver, o.number, "运费收入", o.price, 1, 1, Fund.CASH);
        addFund(o.driver, o.number, "完成订单", pointsPerOrder, 1, 1, Fund.POINTS);
        return now;
    }

    private static void addAll(List<JSONObject> list, JSONArray array) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.getJSONObject(i));
    }

    private static String read(String seed) {
        try {
            InputStream in = BackendState.class.getClassLoader().getResourceAsStream(seed);
            java.nio.file.Path file = Paths.get(seed);
            if (in == null && !Files.exists(file)) file = Paths.get("stubs/resources", seed);
            byte[] bytes = in != null ? in.readAllBytes() : Files.readAllBytes(file);
            if (in != null) in.close();
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("cannot read seed " + seed, e);
        }
    }

    /** An account: shipper (clientType 1) or driver (2) with car and work state. */
    public static class Acct {
        public String uid, phone, password, name = "", iconUrl, token, secretKey, realName, carNumber = "", trailerNo;
        public int clientType = 2, carMode, carDetailMode, carState = 3, state, cityCode, distanceType, passType;
        public int weight, volume, maxWeight, maxVolume, online, frozen;
        /** freeze 1: the driver is banned (may not go on duty); disabled: the account is refused and logged out. */
        public int freeze;
        public boolean disabled;
        public long deadline, created;
        public double lat, lng;
        public float direction;
        public com.alsalio.service.user.api.entities.Address address;
        public final Map<String, String> images = new HashMap<String, String>();
        /** The numbers typed beside the verification photos (ID, vehicle, operation), by photo kind. */
        public final Map<String, String> cardNums = new HashMap<String, String>();
        public final Map<String, com.alsalio.service.user.api.entities.Contact> contacts = new HashMap<String, com.alsalio.service.user.api.entities.Contact>();
        public final List<com.alsalio.odin.bridge.trade.dto.request.BindBankCardRequestDTO> bankCards =
                new ArrayList<com.alsalio.odin.bridge.trade.dto.request.BindBankCardRequestDTO>();
        public final List<Integer> removedNotices = new ArrayList<Integer>();
        public String settings = "";
    }

    /** Order states: -1 cancelled, 1 waiting, 2 taken, 3 on the way, 4 finished. */
    public static class Order {
        public String id, number, shipper, driver, goods, from, to, note = "";
        public int state, carMode, price, weight, volume, isReceipt;
        /** A quick-published order waits for its unloading address while substate is 1000 (1001: priced, not restored). */
        public int substate, publishMode, payType = 1, distance;
        /** How many pieces the goods are. */
        public int pieces = 1;
        /** The length in seconds of the voice note a voice-published order carries (served under /files/voice/); 0 for none. */
        public int voice;
        /** The receiver at the unloading address and the code the receiver tells the driver on signing. */
        public String receiver = "", receiverPhone = "", authCode;
        public double lat, lng, toLat, toLng;
        /** When the shipper wants the goods delivered (epoch seconds); an order past it is no longer offered. */
        public long created, deliveryTime;
        public final List<String> rushers = new ArrayList<String>();
        public final List<String> readBy = new ArrayList<String>();
        public final List<String> trace = new ArrayList<String>();
        /** The positions (lat, lng) the driver uploaded while the order was taken or on the way. */
        public final List<double[]> path = new ArrayList<double[]>();

        /** The key the voice note is stored under in the files, served below /files/. */
        String voiceFile() {
            return "voice/" + id + ".wav";
        }

        /** The voice note as the app reads it, JSON text of its length and URL; null for none. */
        public String record() {
            return voice == 0 ? null : "{\"length\":" + voice + ",\"locationUrl\":"
                    + JSONObject.quote(get().baseUrl + "/files/" + voiceFile()) + "}";
        }
    }

    /** A TMS batch: status 0 allotted (open to grabbing while it has no driver), 1 departed, 2 arrived. */
    public static class Batch {
        public int id, status, fee;
        public String number, driver, source, target;
        public long created, departTime, arrivalTime;
        public final List<String> orders = new ArrayList<String>();
    }

    public static class Notice {
        public int id;
        public String title, content;
        public long created, deadline;
    }

    /** A wallet record in yuan (or points, fundType POINTS); sign +1 income, -1 expense; tradeType 1 order, 2 withdrawal. */
    public static class Fund {
        public static final int CASH = 1, POINTS = 2;
        public int id, amount, sign, tradeType, fundType, status;
        public String uid, orderNo, title;
        public long created;
    }

    /** A rating of an order's other party: driver is the order's driver, author who rated (the driver rates the shipper). */
    public static class Evaluation {
        public String orderId, driver, author, content, reason;
        public double score;
        public long created;
    }

    public static class Message {
        public String id, uid, content;
        public boolean read;
        public long created;
    }

    public static class Receipt {
        public String orderId, driver, barCode, expressNO;
        public int deliveryType;
        /** How the receiver signed: 0 not yet, 1 by auth code, 2 by photos. */
        public int verifyType;
        public final List<String> images = new ArrayList<String>();
        public long created;
    }

    /** A fleet: created in epoch seconds; divide is the leader's share of a member's income (0.1 is 10%). */
    public static class Fleet {
        public int id;
        public long created;
        public double divide;
        public String name;
        public final List<String> members = new ArrayList<String>();
    }
}
