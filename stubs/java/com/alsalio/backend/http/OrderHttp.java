// Stands in for the app's order HTTP JSON server: the legacy order API and the OkHttp order/path paths.
package com.alsalio.backend.http;

import com.alsalio.backend.BackendState;
import com.alsalio.backend.BackendState.Acct;
import com.alsalio.backend.BackendState.Order;
import com.alsalio.backend.BackendState.Receipt;
import com.alsalio.backend.http.HttpRoutes.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.alsalio.backend.http.HttpRoutes.fail;
import static com.alsalio.backend.http.HttpRoutes.ok;
import static com.alsalio.backend.http.HttpRoutes.route;

class OrderHttp {

    static final int TAKEN = 2, FINISHED = 4;

    static void register() {
        route("/gate/order/get_order_info", req -> {
            Order o = st().order(String.valueOf(req.str("orderid")));
            if (o == null) return fail(1001, "订单不存在");
            JSONObject data = orderJson(o);
            Acct d = o.driver == null ? null : st().account(o.driver);
            // An order that no driver has taken yet comes without driverInfo.
            if (d != null) data.put("driverInfo", driverJson(d).toString());
            return ok(data);
        });
        route("/driver/order/query_orders", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            String keyword = req.str("keyword");
            int wanted = req.num("orderState");
            List<Object> list = new ArrayList<Object>();
            for (Order o : st().orders) {
                if (!req.caller.uid.equals(o.driver) || (wanted > 0 && o.state != wanted)) continue;
                if (keyword != null && !keyword.isEmpty() && !(o.number + o.goods + o.from + o.to).contains(keyword)) continue;
                list.add(orderJson(o));
            }
            return ok(new JSONObject().put("total", list.size())
                    .put("records", HttpRoutes.array(HttpRoutes.page(list, req.num("page") + 1, req.num("size")))));
        });
        route("/driver/order/take_order", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            Order o = st().order(String.valueOf(req.str("id")));
            if (o == null) return fail(1001, "订单不存在");
            if (req.caller.uid.equals(o.driver)) return fail(1002, "不能进行重复抢单");
            if (o.state < 0) return fail(1003, "货主已经撤单");
            if (o.state != 1) return fail(1004, "已经被其他用户抢单");
            o.driver = req.caller.uid;
            long now = BackendState.setState(o, TAKEN);
            return ok(new JSONObject().put("updated", now));
        });
        route("/main/order/update_order_state", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            Order o = st().order(String.valueOf(req.str("id")));
            if (o == null) return fail(1001, "订单不存在");
            if (!req.caller.uid.equals(o.driver)) return fail(1005, "司机不存在");
            // 3 装货 only from 2 (taken), 4 签收 only from 3 (on the way)
            int state = req.num("state");
            if ((state != 3 && state != 4) || o.state != state - 1) return fail(1006, "订单状态不允许此操作");
            long now = state == FINISHED ? st().finish(o) : BackendState.setState(o, state);
            return ok(new JSONObject().put("updated", now));
        });
        route("/main/order/verify_order", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            Order o = st().order(String.valueOf(req.str("orderId")));
            if (o == null) return fail(1001, "订单不存在");
            if (!req.caller.uid.equals(o.driver)) return fail(1005, "司机不存在");
            if (o.state != 3) return fail(1006, "订单状态不允许此操作");
            // by the receiver's auth code, or by photos of the signed receipt
            String code = req.str("auth_code");
            boolean byCode = code != null && !code.isEmpty();
            if (!byCode && req.files.isEmpty()) return fail(1, "请输入确认码");
            if (byCode && !code.equals(o.authCode)) return fail(1007, "确认码错误");
            Receipt r = receipt(o.id, req.caller.uid);
            r.verifyType = byCode ? 1 : 2;
            for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                String key = o.id + "/" + st().newId() + "-" + f.getKey().substring(f.getKey().indexOf('/') + 1);
                st().files.put(key, f.getValue());
                r.images.add(st().baseUrl + "/files/" + key);
            }
            st().finish(o);
            return ok(o.state);
        });
        route("/main/order/get_order_verify_others", req -> {
            Order o = st().order(String.valueOf(req.str("orderId")));
            if (o == null) return fail(1001, "订单不存在");
            Acct d = o.driver == null ? null : st().account(o.driver);
            JSONObject data = new JSONObject();
            data.put("driver", d == null ? "" : driverJson(d).toString());
            JSONArray logs = new JSONArray();
            for (String t : o.trace) {
                String[] p = t.split(":");
                logs.put(new JSONObject().put("created", Long.parseLong(p[0])).put("state", Integer.parseInt(p[1])));
            }
            data.put("logs", logs);
            JSONArray verify = new JSONArray();
            Receipt r = findReceipt(o.id);
            if (r != null) {
                data.put("receipt", new JSONObject().put("barCode", r.barCode == null ? "" : r.barCode)
                        .put("deliveryType", r.deliveryType).put("expressNO", r.expressNO == null ? "" : r.expressNO).toString());
                if (r.verifyType > 0) verify.put(new JSONObject().put("addressId", 1).put("state", r.verifyType));
            }
            data.put("verify_list", verify);
            return ok(data);
        });
        route("/main/order/add_receipt", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            Order o = st().order(String.valueOf(req.str("orderId")));
            if (o == null) return fail(1001, "订单不存在");
            receipt(o.id, req.caller.uid).barCode = req.str("barCode");
            return ok(o.id);
        });
        route("/main/order/delivery_receipt_route", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            Order o = st().order(String.valueOf(req.str("orderId")));
            if (o == null) return fail(1001, "订单不存在");
            Receipt r = receipt(o.id, req.caller.uid);
            r.deliveryType = req.num("deliveryType");
            if (req.str("expressNO") != null && !req.str("expressNO").isEmpty()) r.expressNO = req.str("expressNO");
            return ok(new JSONObject().put("orderId", o.id).put("deliveryType", r.deliveryType));
        });
        route("/user/order/restore_order", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            Order o = st().order(String.valueOf(req.str("orderid")));
            if (o == null) return fail(1001, "订单不存在");
            if (!req.caller.uid.equals(o.driver)) return fail(1005, "司机不存在");
            if (o.substate != 1000) return fail(1006, "订单信息已完善");
            JSONArray addresses = new JSONArray(String.valueOf(req.str("addressList")));
            JSONObject to = addresses.length() < 2 ? null : addresses.optJSONObject(addresses.length() - 1);
            JSONObject at = to == null ? null : to.optJSONObject("location");
            if (at == null || to.optString("name").isEmpty()) return fail(1008, "请填写卸货地址");
            o.to = to.optString("name");
            o.toLat = at.optDouble("lat");
            o.toLng = at.optDouble("lng");
            JSONArray contacts = new JSONArray(String.valueOf(req.str("contactList")));
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                if (c.optInt("id") != 1) continue;
                o.receiver = c.optString("name");
                o.receiverPhone = c.optString("phoneNumber");
            }
            o.price = (int) req.dbl("price");
            o.distance = req.num("distance");
            o.substate = 1001;
            return ok(orderJson(o));
        });
        route("/freight/order/get_order_adjust_price", req -> ok(new JSONObject().put("price", price(req))));

        // OkHttp paths
        route("/main/v1/order/get_order_detail", req -> {
            Order o = st().order(String.valueOf(req.rawQuery));
            return o == null ? new JSONArray() : new JSONArray().put(orderJson(o));
        });
        route("/user/v1/order/get_attachments", req -> {
            Receipt r = findReceipt(String.valueOf(req.rawQuery));
            return r == null ? new JSONArray() : HttpRoutes.array(r.images);
        });
        route("/freight/v1/user/get_order_driver_cur_path", req -> {
            Acct d = orderDriver(req.str("orderId"));
            return d == null ? new JSONObject() : new JSONObject().put("longitude", d.lng).put("latitude", d.lat);
        });
        route("/freight/v1/user/get_order_driver_path", req -> {
            // the last `limit` positions the driver uploaded while the order ran, oldest first
            Order o = req.str("orderId") == null ? null : st().order(req.str("orderId"));
            JSONArray path = new JSONArray();
            List<double[]> points = o == null ? new ArrayList<double[]>() : o.path;
            for (double[] p : points.subList(Math.max(0, points.size() - req.num("limit")), points.size())) {
                path.put(new JSONObject().put("longitude", p[1]).put("latitude", p[0]));
            }
            return path;
        });
    }

    static BackendState st() {
        return BackendState.get();
    }

    static Acct orderDriver(String orderId) {
        Order o = orderId == null ? null : st().order(orderId);
        return o == null || o.driver == null ? null : st().account(o.driver);
    }

    static Receipt findReceipt(String orderId) {
        for (Receipt r : st().receipts) if (r.orderId.equals(orderId)) return r;
        return null;
    }

    static Receipt receipt(String orderId, String driver) {
        Receipt r = findReceipt(orderId);
        if (r == null) {
            r = new Receipt();
            r.orderId = orderId;
            r.driver = driver;
            r.created = BackendState.now();
            st().receipts.add(r);
        }
        return r;
    }

    /**
     * Start price by car mode (30 per mode step) or by load (1 per 10 kg plus 20 per cubic metre),
     * plus 3 per km of the route (mil in metres); a timed delivery adds a fifth.
     */
    static long price(Request req) {
        double base = req.num("orderType") == 1 ? 30 * Math.max(1, req.num("carMode"))
                : req.dbl("weight") / 10 + req.dbl("size") * 20;
        double total = base + 3 * req.dbl("mil") / 1000;
        if ("1".equals(req.str("deliveryTimeType"))) total *= 1.2;
        return Math.round(total);
    }

    static JSONObject orderJson(Order o) throws JSONException {
        Acct shipper = o.shipper == null ? null : st().account(o.shipper);
        JSONArray addresses = new JSONArray().put(address(o.from, o.lat, o.lng).put("id", 0));
        if (!o.to.isEmpty()) addresses.put(address(o.to, o.toLat, o.toLng).put("id", 1)); // a quick-published order has none yet
        JSONArray contacts = new JSONArray();
        if (shipper != null) contacts.put(new JSONObject().put("id", 0).put("name", shipper.name).put("phoneNumber", shipper.phone));
        if (!o.receiver.isEmpty()) contacts.put(new JSONObject().put("id", 1).put("name", o.receiver).put("phoneNumber", o.receiverPhone));
        String last = o.trace.isEmpty() ? null : o.trace.get(o.trace.size() - 1);
        return new JSONObject()
                .put("orderid", o.id).put("orderNumber", o.number).put("uid", o.shipper == null ? "" : o.shipper)
                .put("state", o.state).put("carMode", o.carMode).put("price", o.price)
                .put("weight", o.weight).put("size", o.volume).put("goodsName", o.goods).put("note", o.note)
                .put("created", o.created).put("updated", last == null ? o.created : Long.parseLong(last.split(":")[0]))
                .put("chooseDriverid", o.driver == null ? "" : o.driver).put("isReceipt", o.isReceipt)
                .put("orderSubstate", o.substate).put("publishMode", o.publishMode).put("payType", o.payType)
                .put("isFinished", o.state == FINISHED ? 1 : 0)
                .put("deliveryTime", o.deliveryTime).put("deliveryTimeType", o.deliveryTime > 0 ? 1 : 0)
                .put("pieceNumber", o.pieces) // OrderModel's name for the Hessian OrderInfo's goodsNum
                .put("addressList", addresses.toString()).put("contactList", contacts.toString()).put("record", o.record());
    }

    static JSONObject address(String text, double lat, double lng) throws JSONException {
        return new JSONObject().put("name", text).put("address", text)
                .put("location", new JSONObject().put("lat", lat).put("lng", lng));
    }

    static JSONObject driverJson(Acct d) throws JSONException {
        return new JSONObject().put("uid", d.uid).put("phoneNumber", d.phone).put("driverName", d.name)
                .put("carNumber", d.carNumber).put("carMode", d.carMode).put("carDetailMode", d.carDetailMode)
                .put("state", d.state).put("cityCode", d.cityCode).put("iconUrl", d.iconUrl == null ? "" : d.iconUrl)
                .put("maxWeight", d.maxWeight).put("maxVolume", d.maxVolume).put("passType", d.passType);
    }
}
