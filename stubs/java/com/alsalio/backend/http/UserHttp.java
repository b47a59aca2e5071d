// Stands in for the app's user HTTP JSON server: advice, invites, districts, object storage signing and user settings.
package com.alsalio.backend.http;

import com.alsalio.backend.BackendState;
import com.alsalio.backend.BackendState.Acct;
import com.alsalio.backend.BackendState.Order;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.alsalio.backend.http.HttpRoutes.fail;
import static com.alsalio.backend.http.HttpRoutes.ok;
import static com.alsalio.backend.http.HttpRoutes.route;

class UserHttp {

    static void register() {
        // The notice page the main screen's ticker opens (string notice_url): the notice's title and text.
        com.alsalio.backend.BackendServer.route("/pages/notice.html", ex -> {
            String q = ex.getRequestURI().getQuery();
            BackendState.Notice notice = null;
            for (BackendState.Notice n : st().notices) if (q != null && q.equals("id=" + n.id)) notice = n;
            byte[] out = (notice == null ? "<html><body>公告不存在</body></html>"
                    : "<html><body><h3>" + notice.title + "</h3><p>" + notice.content + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(notice == null ? 404 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        route("/user/user/advice", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            String content = req.str("content");
            if (content == null || content.trim().isEmpty()) return fail(1, "内容不能为空");
            JSONArray list = advice(req.caller);
            list.put(new JSONObject().put("content", content).put("created", BackendState.now()));
            st().storage.put("advice/" + req.caller.uid, list.toString());
            return ok(list.length());
        });
        route("/user/user/advice_list", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            JSONArray all = advice(req.caller), page = new JSONArray();
            int skip = req.num("skip"), limit = req.num("limit");
            for (int i = skip; i < all.length() && (limit <= 0 || i < skip + limit); i++) page.put(all.get(i));
            return ok(page);
        });
        route("/freight/user/get_access_token_oss", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            String content = req.str("content") == null ? "" : req.str("content");
            byte[] sig = MessageDigest.getInstance("SHA-256")
                    .digest((req.caller.token + "\n" + content).getBytes(StandardCharsets.UTF_8));
            String signature = Base64.getEncoder().encodeToString(sig);
            return ok(new JSONObject().put("content", content).put("signature", signature)).put("signature", signature);
        });
        route("/gate/user/get_invited_url", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            return ok(new JSONObject().put("url", st().baseUrl + "/invite?uid=" + req.caller.uid
                    + "&userType=" + req.num("userType") + "&cityCode=" + req.str("cityCode")));
        });
        route("/gate/user/get_invited_total_share", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            return ok(new JSONObject().put("total", invited(req.caller).size()));
        });
        route("/gate/user/get_invited_list_share", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            List<Object> list = new ArrayList<Object>();
            for (Acct a : invited(req.caller)) list.add(new JSONObject().put("name", a.name).put("phone", a.phone));
            int skip = req.num("skip"), limit = req.num("limit");
            return ok(HttpRoutes.array(list.subList(Math.min(skip, list.size()), Math.min(skip + limit, list.size()))));
        });
        route("/address/user/get_address_list", req -> ok(districts(req.str("cityid"))));
        route("/address/user/get_standby_area_list", req -> ok(standbyAreas(req.str("cityid"))));

        // OkHttp paths
        route("/user/v1/user/get_user_setting", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            return new JSONObject().put("setting", req.caller.settings);
        });
        route("/user/v1/user/update_user_setting", req -> {
            if (req.caller == null) return fail(401, "您尚未登录");
            // the keys sent are merged into the stored setting; the reply echoes them (the app stores what it reads there)
            JSONObject sent = new JSONObject(req.str("setting") == null ? "{}" : req.str("setting"));
            JSONObject all = new JSONObject(req.caller.settings.isEmpty() ? "{}" : req.caller.settings);
            for (java.util.Iterator<String> it = sent.keys(); it.hasNext(); ) {
                String k = it.next();
                all.put(k, sent.get(k));
            }
            req.caller.settings = all.toString();
            return sent.put("state", 0);
        });
    }

    static BackendState st() {
        return BackendState.get();
    }

    static JSONArray advice(Acct a) throws org.json.JSONException {
        String json = st().storage.get("advice/" + a.uid);
        return json == null ? new JSONArray() : new JSONArray(json);
    }

    /** The accounts whose "invitedBy" storage entry names this account. */
    static List<Acct> invited(Acct inviter) {
        List<Acct> list = new ArrayList<Acct>();
        for (Acct a : st().accounts) if (inviter.uid.equals(st().storage.get("invitedBy/" + a.uid))) list.add(a);
        return list;
    }

    /**
     * The districts ("…区"/"…县") named in the order addresses of a city, each with its number of
     * orders.
     */
    static JSONObject districts(String cityId) throws org.json.JSONException {
        String city = null;
        for (JSONObject c : st().cities) if (String.valueOf(c.optInt("code")).equals(cityId) || c.optString("mapCode").equals(cityId)) city = c.optString("name");
        JSONObject data = new JSONObject();
        if (city == null) return data;
        for (Order o : st().orders) {
            for (String addr : new String[] {o.from, o.to}) {
                if (addr == null || !addr.contains(city)) continue;
                int start = addr.indexOf('市') + 1;
                int end = Math.max(addr.indexOf('区', start), addr.indexOf('县', start));
                if (start <= 0 || end < start) continue;
                String name = addr.substring(start, end + 1);
                data.put(name, data.optInt(name) + 1);
            }
        }
        return data;
    }

    /**
     * The standby areas of a city: the districts named in its order addresses, each with the places
     * named after the district and their points ({district: {place: {lat, lng}}}). The city is
     * asked for by its code or by the city code of the map SDK's fix ("mapCode"), which the app sends.
     */
    static JSONObject standbyAreas(String cityId) throws org.json.JSONException {
        String city = null;
        for (JSONObject c : st().cities) {
            if (String.valueOf(c.optInt("code")).equals(cityId) || c.optString("mapCode").equals(cityId)) city = c.optString("name");
        }
        JSONObject data = new JSONObject();
        if (city == null) return data;
        for (Order o : st().orders) {
            Object[][] points = {{o.from, o.lat, o.lng}, {o.to, o.toLat, o.toLng}};
            for (Object[] p : points) {
                String addr = (String) p[0];
                if (addr == null || !addr.contains(city)) continue;
                int start = addr.indexOf('市') + 1;
                int end = Math.max(addr.indexOf('区', start), addr.indexOf('县', start));
                if (start <= 0 || end < start || end + 1 >= addr.length()) continue;
                String district = addr.substring(start, end + 1);
                JSONObject places = data.has(district) ? data.getJSONObject(district) : new JSONObject();
                places.put(addr.substring(end + 1), new JSONObject().put("lat", p[1]).put("lng", p[2]));
                data.put(district, places);
            }
        }
        return data;
    }
}
