// Stands in for the app's backend servers: Hessian services and the HTTP JSON routes on 127.0.0.1.
package com.alsalio.backend;

import com.caucho.hessian.io.AbstractHessianInput;
import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianInputFactory;
import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    /** The seed read when the state is still empty at start. */
    public static final String SEED = "backend-seed.json";

    private static final Map<String, HttpHandler> routes = new LinkedHashMap<String, HttpHandler>();
    private static final List<Service> services = new ArrayList<Service>();
    private static HttpServer server;
    private static String baseUrl;

    static {
        HessianServices.registerAll();
        com.alsalio.backend.http.HttpRoutes.registerAll();
    }

    /** Adds an HTTP handler for a path (longest prefix wins); takes effect at once or at the next start. */
    public static synchronized void route(String path, HttpHandler handler) {
        routes.put(path, handler);
        if (server != null) server.createContext(path, handler);
    }

    /** Serves a Hessian service at a path; odin calls name the interface in the query and may come to any path. */
    static void hessian(String path, Class<?> api, Object impl) {
        services.add(new Service(path, api, new HessianSkeleton(impl, api)));
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base URL, e.g. "http://127.0.0.1:PORT". */
    public static synchronized String start(int port) {
        if (server != null) return baseUrl;
        if (BackendState.get().accounts.isEmpty()) BackendState.reset(SEED);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", BackendServer::serveHessian);
        server.createContext("/files/", BackendServer::serveFile);
        for (Map.Entry<String, HttpHandler> e : routes.entrySet()) server.createContext(e.getKey(), e.getValue());
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        BackendState.get().baseUrl = baseUrl;
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        baseUrl = null;
    }

    public static String baseUrl() {
        return baseUrl;
    }

    private static void serveHessian(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        BackendState.setCallerToken(ex.getRequestHeaders().getFirst("token"));
        Service service = pick(ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), methodOf(body));
        if (!"POST".equals(ex.getRequestMethod()) || service == null) {
            reply(ex, 404, "Not Found".getBytes());
            return;
        }
        // Hessian 4 clients decode every reply as Hessian 2, also for a Hessian 1 call ('c' 1 0): answer those in 2.
        if (body.length > 2 && body[0] == 'c' && body[1] < 2) body[1] = 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // One call at a time over the state: the HTTP handlers take the same lock.
            synchronized (BackendState.get()) {
                service.skeleton.invoke(new ByteArrayInputStream(body), out);
            }
        } catch (Exception e) {
            reply(ex, 500, String.valueOf(e).getBytes());
            return;
        } finally {
            BackendState.setCallerToken(null);
        }
        ex.getResponseHeaders().set("Content-Type", "x-application/hessian");
        reply(ex, 200, out.toByteArray());
    }

    /** GET reads a stored file; PUT stores one (the OSS replacement's uploads go under oss/). */
    private static void serveFile(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/files/".length());
        if ("PUT".equals(ex.getRequestMethod())) {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (BackendState.get()) {
                BackendState.get().files.put(key, body);
            }
            reply(ex, 200, "ok".getBytes());
            return;
        }
        byte[] data = BackendState.get().files.get(key);
        reply(ex, data == null ? 404 : 200, data == null ? new byte[0] : data);
    }

    static void reply(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    /** The query names the interface; else the path's services, else any service, that has the method. */
    private static Service pick(String path, String query, String method) {
        if (query != null && !query.isEmpty()) {
            for (Service s : services) if (s.api.getName().equals(query)) return s;
            return null;
        }
        for (Service s : services) if (s.path.equals(path) && s.has(method)) return s;
        for (Service s : services) if (s.has(method)) return s;
        return null;
    }

    /** Reads the method name from a Hessian 1 or 2 call without consuming the body. */
    private static String methodOf(byte[] body) {
        try {
            InputStream is = new ByteArrayInputStream(body);
            AbstractHessianInput in;
            if (new HessianInputFactory().readHeader(is) == HessianInputFactory.HeaderType.HESSIAN_2) {
                in = new Hessian2Input(is);
                in.readCall();
            } else {
                in = new HessianInput(is);
            }
            in.skipOptionalCall();
            while (in.readHeader() != null) in.readObject();
            return in.readMethod().replaceAll("__\\d+$", "");
        } catch (Exception e) {
            return null;
        }
    }

    private static class Service {
        final String path;
        final Class<?> api;
        final HessianSkeleton skeleton;

        Service(String path, Class<?> api, HessianSkeleton skeleton) {
            this.path = path;
            this.api = api;
            this.skeleton = skeleton;
        }

        boolean has(String method) {
            for (Method m : api.getMethods()) if (m.getName().equals(method)) return true;
            return false;
        }
    }
}
