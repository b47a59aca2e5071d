// Stands in for the backend's service implementations: the table of Hessian services and shared helpers.
package com.alsalio.backend;

import com.alsalio.backend.BackendState.Acct;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

class HessianServices {

    static void registerAll() {
        UserServices.register();
        OrderServices.register();
        TradeServices.register();
    }

    static BackendState st() {
        return BackendState.get();
    }

    static com.alsalio.service.base.RpcResponse ok(Object body) {
        return reply(200, "", body);
    }

    static com.alsalio.service.base.RpcResponse fail(int status, String message) {
        return reply(status, message, null);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static com.alsalio.service.base.RpcResponse reply(int status, String message, Object body) {
        com.alsalio.service.base.RpcResponse r = new com.alsalio.service.base.RpcResponse();
        r.setStatus(status);
        r.setMessage(message);
        r.setBody(body);
        return r;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static com.alsalio.odin.bridge.RpcResponse rpc(int status, String message, Object body) {
        com.alsalio.odin.bridge.RpcResponse r = new com.alsalio.odin.bridge.RpcResponse();
        r.setStatus(status);
        r.setMessage(message);
        r.setBody(body);
        return r;
    }

    static com.alsalio.odin.bridge.RpcResponse rpc(Object body) {
        return rpc(200, "", body);
    }

    /** The odin side answers 401 when the call carries no valid token. */
    static com.alsalio.odin.bridge.RpcResponse unauthorized() {
        return rpc(401, "请先登录", null);
    }

    static boolean passwordMatches(Acct a, String given) {
        return a.password != null && given != null && (given.equals(a.password) || given.equalsIgnoreCase(md5(a.password)));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Elements [from, from + size) of a list, empty past its end. */
    static <T> List<T> page(List<T> all, int from, int size) {
        int start = Math.max(0, Math.min(from, all.size()));
        return new ArrayList<T>(all.subList(start, Math.max(start, Math.min(all.size(), start + size))));
    }

    static boolean today(long seconds) {
        return seconds / 86400 == BackendState.now() / 86400;
    }
}
