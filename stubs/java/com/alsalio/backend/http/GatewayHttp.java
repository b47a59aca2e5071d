// Stands in for the app's JSON gateways: POST {"service","method","params"} answered by method name.
package com.alsalio.backend.http;

import com.alsalio.backend.BackendState;
import com.alsalio.backend.BackendState.Acct;
import com.alsalio.backend.BackendState.Batch;
import com.alsalio.backend.BackendState.Evaluation;
import com.alsalio.backend.BackendState.Fleet;
import com.alsalio.backend.BackendState.Order;
import com.alsalio.backend.BackendState.Receipt;
import com.alsalio.backend.http.HttpRoutes.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.alsalio.backend.http.HttpRoutes.fail;
import static com.alsalio.backend.http.HttpRoutes.ok;
import static com.alsalio.backend.http.HttpRoutes.page;
import static com.alsalio.backend.http.HttpRoutes.route;

class GatewayHttp {

    static void register() {
        for (String path : new String[] {"/driver_gateway", "/gateway/single", "/group_gateway", "/evaluate/single",
                "/driver_service/single", "/user_model", "/system_info"}) {
            route(path, GatewayHttp::call);
        }
    }

    static Object call(Request http) throws Exception {
        String method = http.str("method");
        Object p = http.params.get("params");
        Request req = new Request();
        req.caller = http.caller;
        if (p instanceof JSONObject) {
            JSONObject o = (JSONObject) p;
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                req.params.put(k, o.get(k));
            }
        }
        if ("getVersionInfo".equals(method)) {
            JSONObject app = st().app;
            return ok(new JSONObject().put("appKey", req.str("appKey")).put("platform", req.str("platform"))
                    .put("serverTime", BackendState.now()).put("versionCode", app.optInt("versionCode"))
                    .put("version", app.optString("version")).put("content", app.optString("content"))
                    .put("isForceUpdate", app.optInt("isForceUpdate"))
                    .put("url", app.has("file") ? st().baseUrl + "/files/app/" + app.getString("file") : ""));
        }
        if ("getDriverDetail".equals(method)) {
            Acct d = st().account(String.valueOf(req.str("userId")));
            if (d == null) d = st().accountByPhone(String.valueOf(req.str("userId")));
            return d == null ? fail(1005, "司机不存在") : ok(OrderHttp.driverJson(d));
        }
        if ("getDriverEvaluate".equals(method)) {
            // The app names the driver by its user id, which is the account's phone (userid), or by uid.
            Acct d = st().accountByPhone(String.valueOf(req.str("driverUserId")));
            return ok(evaluations(d != null ? d.uid : String.valueOf(req.str("driverUserId"))));
        }
        if ("getVirtualGroupList".equals(method)) return ok(fleets(st().fleets));
        if (req.caller == null) return fail(401, "您尚未登录");
        String me = req.caller.uid;
        int pg = req.num("page"), size = req.num("size");
        switch (method == null ? "" : method) {
            case "getUserModel":
                return ok(accountJson(req.caller));
            case "findNearbyOrderList":
                return ok(nearby(req.dbl("lat"), req.dbl("lng"), maxKm(req.caller)));
            case "findDriverOrderList":
                return ok(orders(page(driverOrders(me), pg, size)));
            case "findDriverOrderListByAttribute": {
                List<Order> list = new ArrayList<Order>();
                Batch b = batch(req.str("batchNumber"));
                for (Order o : driverOrders(me)) {
                    if (b != null && !b.orders.contains(o.id)) continue;
                    if (!matches(o.number, req.str("orderNumber")) || !matches(o.number, req.str("waybillNumber"))) continue;
                    Acct shipper = o.shipper == null ? null : st().account(o.shipper);
                    if (!matches(o.receiver, req.str("consignee")) || !matches(shipper == null ? null : shipper.name, req.str("consignor"))) continue;
                    list.add(o);
                }
                return ok(orders(page(list, pg, size)));
            }
            case "findDriverBatchList":
                return ok(batches(page(driverBatches(me, -1), pg, size)));
            case "queryDriverAllotBatch":
                return ok(batches(page(driverBatches(null, 0), pg, size)));
            case "findDriverBatchOrder": {
                Batch b = batch(req.str("batchNumber"));
                if (b == null) return fail(1001, "批次不存在");
                List<Order> list = new ArrayList<Order>();
                for (String id : b.orders) if (st().order(id) != null) list.add(st().order(id));
                return ok(orders(page(list, pg, size)));
            }
            case "takeBatch": {
                Batch b = batch(req.str("batchNumber"));
                if (b == null) return fail(1001, "批次不存在");
                if (me.equals(b.driver)) return fail(1002, "不能进行重复抢单");
                if (b.driver != null || b.status != 0) return fail(1004, "已经被其他用户抢单");
                b.driver = me;
                for (String id : b.orders) {
                    Order o = st().order(id);
                    if (o != null && o.state == 1) {
                        o.driver = me;
                        BackendState.setState(o, OrderHttp.TAKEN);
                    }
                }
                return ok(true);
            }
            case "batchDeliver":
            case "batchDeliverByBatchNumber": {
                List<Batch> list = new ArrayList<Batch>();
                for (Batch b : driverBatches(me, 0)) {
                    if ("batchDeliver".equals(method) || b.number.equals(req.str("batchNumber"))) list.add(b);
                }
                // batchDeliver (我的订单 批量装货) also loads every taken same-city order of the driver
                List<Order> loose = new ArrayList<Order>();
                for (Order o : st().orders) {
                    if ("batchDeliver".equals(method) && me.equals(o.driver) && o.state == OrderHttp.TAKEN) loose.add(o);
                }
                for (Batch b : st().batches) for (String id : b.orders) loose.remove(st().order(id));
                if (list.isEmpty() && loose.isEmpty()) return fail(1001, "没有待装货的订单");
                for (Batch b : list) {
                    b.status = 1;
                    b.departTime = BackendState.now();
                    for (String id : b.orders) if (st().order(id) != null) BackendState.setState(st().order(id), 3);
                }
                for (Order o : loose) BackendState.setState(o, 3);
                return ok(true);
            }
            case "batchSignByBatchNumber":
            case "batchSignByWarehouseNumber": {
                Batch b = myBatch(me, req.str("batchNumber"));
                if (b == null) return fail(1001, "批次不存在");
                b.status = 2;
                b.arrivalTime = BackendState.now();
                Object imgs = req.params.get("imgs");
                for (String id : b.orders) {
                    Order o = st().order(id);
                    if (o == null) continue;
                    if (o.state != OrderHttp.FINISHED) st().finish(o);
                    addImages(OrderHttp.receipt(id, me), imgs);
                }
                return ok(b.number);
            }
            case "uploadReceiptForDriver": {
                Order o = st().order(String.valueOf(req.str("orderId")));
                if (o == null) return fail(1001, "订单不存在");
                Receipt r = OrderHttp.receipt(o.id, me);
                r.deliveryType = req.num("deliveryType");
                addImages(r, req.params.get("imgKeys"));
                return ok(r.orderId);
            }
            case "queryReceipt": {
                Receipt r = OrderHttp.findReceipt(String.valueOf(req.str("orderId")));
                JSONArray urls = new JSONArray();
                for (String img : r == null ? new ArrayList<String>() : r.images) urls.put(new JSONObject().put("url", img));
                return ok(urls);
            }
            case "getGroupList": {
                List<Fleet> mine = new ArrayList<Fleet>();
                for (Fleet f : st().fleets) if (f.members.contains(me)) mine.add(f);
                return ok(fleets(mine));
            }
            case "getGroupDetail": {
                Fleet f = fleet(req.str("gid"));
                return f == null ? fail(1, "车队不存在") : ok(fleetJson(f));
            }
            case "respondInvitation": {
                Fleet f = fleet(req.str("gid"));
                if (f == null) return fail(1, "车队不存在");
                if ("true".equals(req.str("accept")) && !f.members.contains(me)) f.members.add(me);
                return ok(f.members.contains(me));
            }
            case "quitGroup": {
                Fleet f = fleet(req.str("gid"));
                if (f == null || !f.members.remove(me)) return fail(1, "不在该车队");
                return ok(true);
            }
            default:
                return fail(404, "未知方法 " + method);
        }
    }

    static BackendState st() {
        return BackendState.get();
    }

    static boolean matches(String value, String wanted) {
        return wanted == null || wanted.isEmpty() || (value != null && value.contains(wanted));
    }

    static List<Order> driverOrders(String uid) {
        List<Order> list = new ArrayList<Order>();
        for (Order o : st().orders) if (uid.equals(o.driver)) list.add(o);
        return list;
    }

    static List<Batch> driverBatches(String uid, int status) {
        List<Batch> list = new ArrayList<Batch>();
        for (Batch b : st().batches) if (java.util.Objects.equals(uid, b.driver) && (status < 0 || b.status == status)) list.add(b);
        return list;
    }

    static Batch batch(String number) {
        for (Batch b : st().batches) if (b.number.equals(number)) return b;
        return null;
    }

    static boolean inBatch(Order o) {
        for (Batch b : st().batches) if (b.orders.contains(o.id)) return true;
        return false;
    }

    static Batch myBatch(String uid, String number) {
        Batch b = batch(number);
        return b != null && uid.equals(b.driver) ? b : null;
    }

    static Fleet fleet(String gid) {
        for (Fleet f : st().fleets) if (String.valueOf(f.id).equals(gid)) return f;
        return null;
    }

    /** The driver's 最远接单距离 in km: the setting maxKm, 10 until one is saved. */
    static double maxKm(Acct driver) throws Exception {
        return new JSONObject(driver.settings.isEmpty() ? "{}" : driver.settings).optDouble("maxKm", 10);
    }

    /**
     * Waiting orders outside TMS batches (those are grabbed batch by batch) whose pickup lies within km of the
     * position and whose delivery time has not passed, nearest first, each with its distance in metres.
     */
    static JSONArray nearby(final double lat, final double lng, double km) throws Exception {
        List<Order> list = new ArrayList<Order>();
        for (Order o : st().orders) {
            boolean current = o.deliveryTime == 0 || o.deliveryTime > BackendState.now();
            if (o.state == 1 && !inBatch(o) && current && metres(lat, lng, o.lat, o.lng) <= km * 1000) list.add(o);
        }
        Collections.sort(list, Comparator.comparingDouble(o -> metres(lat, lng, o.lat, o.lng)));
        JSONArray a = new JSONArray();
        for (Order o : list) a.put(orderInfo(o).put("distance", Math.round(metres(lat, lng, o.lat, o.lng))));
        return a;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    static JSONArray orders(List<Order> list) throws Exception {
        JSONArray a = new JSONArray();
        for (Order o : list) a.put(orderInfo(o));
        return a;
    }

    static JSONArray batches(List<Batch> list) throws Exception {
        JSONArray a = new JSONArray();
        for (Batch b : list) a.put(batchJson(b));
        return a;
    }

    /** The batch as FindDriverBatchListDTO / QueryDriverAllotBatchDTO read it. */
    static JSONObject batchJson(Batch b) throws Exception {
        double weight = 0, volume = 0;
        int taken = 0, onTheWay = 0;
        for (String id : b.orders) {
            Order o = st().order(id);
            if (o == null) continue;
            weight += o.weight;
            volume += o.volume;
            if (o.state == 2) taken++;
            if (o.state == 3) onTheWay++;
        }
        return new JSONObject().put("batchNumber", b.number).put("originAddress", b.source).put("freightAmount", b.fee)
                .put("orderCount", b.orders.size()).put("weight", weight).put("volume", volume)
                .put("goodsNum", b.orders.size())
                .put("extend", new JSONObject().put("orderState2", taken).put("orderState3", onTheWay));
    }

    /** The order as com.alsalio.service.order.bean.OrderInfo reads it. */
    static JSONObject orderInfo(Order o) throws Exception {
        JSONArray addresses = new JSONArray()
                .put(new JSONObject().put("name", o.from).put("address", o.from)
                        .put("location", new JSONObject().put("lat", o.lat).put("lng", o.lng)))
                .put(new JSONObject().put("name", o.to).put("address", o.to)
                        .put("location", new JSONObject().put("lat", o.toLat).put("lng", o.toLng)));
        JSONArray contacts = new JSONArray();
        Acct shipper = o.shipper == null ? null : st().account(o.shipper);
        if (shipper != null) contacts.put(new JSONObject().put("name", shipper.name).put("phoneNumber", shipper.phone));
        return new JSONObject().put("orderid", o.id).put("orderNumber", o.number).put("state", o.state)
                .put("carMode", o.carMode).put("price", o.price).put("weightValue", o.weight).put("sizeValue", o.volume)
                .put("goodsName", o.goods).put("note", o.note).put("created", o.created).put("publishTime", o.created)
                .put("delivery_time", o.deliveryTime).put("deliveryTimeType", o.deliveryTime > 0 ? 1 : 0) // 1: picked up by a time, 0: on call
                .put("addressList", addresses).put("contactList", contacts);
    }

    static void addImages(Receipt r, Object imgs) throws Exception {
        if (imgs instanceof JSONArray) {
            JSONArray a = (JSONArray) imgs;
            for (int i = 0; i < a.length(); i++) if (!r.images.contains(a.getString(i))) r.images.add(a.getString(i));
        }
    }

    /** DriverEvaluateEntity: the average score and how often each reason tag (comma separated) was given. */
    static JSONObject evaluations(String driver) throws Exception {
        double sum = 0;
        int count = 0;
        java.util.Map<String, Integer> tags = new java.util.LinkedHashMap<String, Integer>();
        for (Evaluation e : st().evaluations) {
            if (!driver.equals(com.alsalio.backend.UserServices.rated(e))) continue;
            sum += e.score;
            count++;
            for (String tag : e.reason == null ? new String[0] : e.reason.split(",")) {
                if (!tag.trim().isEmpty()) tags.merge(tag.trim(), 1, Integer::sum);
            }
        }
        JSONArray list = new JSONArray();
        for (java.util.Map.Entry<String, Integer> t : tags.entrySet()) list.put(new JSONObject().put("name", t.getKey()).put("count", t.getValue()));
        return new JSONObject().put("score", count == 0 ? 0 : sum / count).put("driverEvaluateTagEentitys", list);
    }

    /** Account (user, driver, token and its lifetime) as getUserModel answers it, from the account's fields. */
    static JSONObject accountJson(Acct a) throws Exception {
        JSONObject user = new JSONObject().put("id", a.uid).put("userid", a.phone).put("username", a.name).put("iconUrl", a.iconUrl)
                .put("secretKey", a.secretKey).put("created", a.created).put("address", a.address == null ? null : new JSONObject()
                        .put("name", a.address.name).put("address", a.address.address).put("location", a.address.location == null ? null
                                : new JSONObject().put("lat", a.address.location.lat).put("lng", a.address.location.lng)));
        JSONObject driver = new JSONObject().put("state", a.state).put("carState", a.carState).put("carNumber", a.carNumber)
                .put("carMode", a.carMode).put("carDetailMode", a.carDetailMode).put("created", a.created).put("passType", a.passType)
                .put("cityCode", a.cityCode).put("driversLicense", a.cardNums.get("drivers_license"))
                .put("drivingLicense", a.cardNums.get("driving_permits_license")).put("operationLicense", a.cardNums.get("operation_license"))
                .put("isOnline", a.online).put("weight", a.weight).put("volume", a.volume).put("maxVolume", a.maxVolume)
                .put("maxWeight", a.maxWeight).put("distanceType", a.distanceType).put("trailerNo", a.trailerNo)
                .put("images", new JSONObject(a.images)).put("freeze", a.freeze);
        return new JSONObject().put("user", user).put("driver", a.clientType == 2 ? driver : null).put("token", a.token)
                .put("deadline", a.deadline).put("ttl", BackendState.TTL).put("hasPassword", a.password != null).put("isRegister", 0);
    }

    static JSONArray fleets(List<Fleet> list) throws Exception {
        JSONArray a = new JSONArray();
        for (Fleet f : list) a.put(fleetJson(f));
        return a;
    }

    /** TeamGroupEntity (and TeamInfoEntity: uid, name, icon): the fleet with its leader (first member), creation time and leader's share. */
    static JSONObject fleetJson(Fleet f) throws Exception {
        Acct first = f.members.isEmpty() ? null : st().account(f.members.get(0));
        return new JSONObject().put("groupId", String.valueOf(f.id)).put("groupName", f.name).put("uid", String.valueOf(f.id)).put("name", f.name)
                .put("username", first == null ? "" : first.name).put("icon", "")
                .put("created", f.created).put("divide", f.divide);
    }
}
