// Stands in for the app's HTTP JSON servers (legacy order/user APIs, the OkHttp paths and the gateways).
package com.alsalio.backend.http;

import com.alsalio.backend.BackendServer;
import com.alsalio.backend.BackendState;
import com.alsalio.backend.BackendState.Acct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Registers the HTTP JSON handlers with BackendServer and holds what they share. */
public class HttpRoutes {

    /** A handler body: the request's parameters in, the reply out. */
    interface Route {
        Object answer(Request req) throws Exception;
    }

    /** One HTTP call: its parameters (query, form, JSON or multipart fields), files and caller. */
    static class Request {
        final Map<String, Object> params = new HashMap<String, Object>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        String rawQuery;
        Acct caller;

        String str(String key) {
            Object v = params.get(key);
            return v == null || v == JSONObject.NULL ? null : String.valueOf(v);
        }

        int num(String key) {
            String v = str(key);
            try {
                return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double dbl(String key) {
            String v = str(key);
            try {
                return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public static void registerAll() {
        OrderHttp.register();
        UserHttp.register();
        GatewayHttp.register();
        PageHttp.register();
    }

    static void route(String path, final Route route) {
        BackendServer.route(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] out;
                int status = 200;
                try {
                    Object answer;
                    synchronized (BackendState.get()) {
                        answer = route.answer(parse(ex));
                    }
                    out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    status = 500;
                    out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                }
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
    }

    /** The legacy reply: {"state":0,"data":...} or {"state":code,"msg":...}. */
    static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("state", 0).put("msg", "").put("data", data == null ? JSONObject.NULL : data);
    }

    static JSONObject fail(int state, String msg) throws JSONException {
        return new JSONObject().put("state", state).put("msg", msg);
    }

    static Acct caller(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Acct a : BackendState.get().accounts) {
            if (token.equals(a.token) && a.deadline > BackendState.now()) return a;
        }
        return null;
    }

    static Request parse(HttpExchange ex) throws IOException, JSONException {
        Request req = new Request();
        req.caller = caller(ex.getRequestHeaders().getFirst("token"));
        req.rawQuery = ex.getRequestURI().getRawQuery();
        if (req.rawQuery != null) form(req.rawQuery, req.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) return req;
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (type.startsWith("application/json")) {
            Object json = new org.json.JSONTokener(new String(body, StandardCharsets.UTF_8)).nextValue();
            if (json instanceof JSONObject) {
                JSONObject o = (JSONObject) json;
                for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    req.params.put(k, o.get(k));
                }
            } else {
                req.params.put("", json);
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void form(String text, Map<String, Object> params) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), v);
        }
    }

    /** Text parts become parameters; file parts are kept under "name/filename". */
    private static void multipart(byte[] body, String boundary, Request req) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headEnd + 4, next - 2 - (headEnd + 4));
            String name = between(head, "name=\"");
            String file = between(head, "filename=\"");
            if (file != null) req.files.put(name + "/" + file, data.toByteArray());
            else if (name != null) req.params.put(name, new String(data.toByteArray(), StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String between(String text, String open) {
        int i = text.indexOf(open);
        return i < 0 ? null : text.substring(i + open.length(), text.indexOf('"', i + open.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A page of a list: page counts from 1 (0 is taken as 1). */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) return all;
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    static JSONArray array(List<?> items) {
        JSONArray a = new JSONArray();
        for (Object o : items) a.put(o);
        return a;
    }
}
