package com.jh.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's backend server (not part of this project): one small HTTP server on 127.0.0.1,
 * its state in memory, seeded from stubs/backend/seed.json. Each part of the app registers its paths in its own
 * *Routes class; every answer is computed from the request and the state.
 */
public class StandInBackend {
    public static final String SEED_FILE = "stubs/backend/seed.json";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request as the routes see it. */
    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> pathParams = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public String body;

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String param(String name) {
            String v = pathParams.get(name);
            return v != null ? v : query.get(name);
        }

        public JsonElement json() {
            return body == null || body.trim().isEmpty() ? null : JsonParser.parseString(body);
        }

        public <T> T bean(Class<T> c) {
            return GSON.fromJson(body, c);
        }
    }

    public static class Response {
        public final int code;
        public final String body;
        public final String contentType;

        public Response(int code, String body, String contentType) {
            this.code = code;
            this.body = body;
            this.contentType = contentType;
        }

        public static Response json(Object o) {
            return new Response(200, o instanceof String ? (String) o : GSON.toJson(o), "application/json; charset=utf-8");
        }

        public static Response html(String html) {
            return new Response(200, html, "text/html; charset=utf-8");
        }

        public static Response status(int code, String message) {
            return new Response(code, message, "text/plain; charset=utf-8");
        }
    }

    public interface Handler {
        Response handle(Request r) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        boolean matches(Request r) {
            if (!method.equals("*") && !method.equalsIgnoreCase(r.method)) return false;
            String[] p = r.path.split("/");
            if (p.length != parts.length && !(parts.length > 0 && parts[parts.length - 1].equals("**") && p.length >= parts.length - 1)) return false;
            Map<String, String> found = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("**")) break;
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) found.put(parts[i].substring(1, parts[i].length() - 1), p[i]);
                else if (!parts[i].equalsIgnoreCase(p[i])) return false;
            }
            r.pathParams = found;
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final JsonObject data;
    private HttpServer server;
    /** Access tokens that the server accepts as JH-Token, with the user they belong to. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Users whose requests get 401 whatever their token, as an account that lost its rights. */
    public final Set<String> refused = ConcurrentHashMap.newKeySet();
    /** Headers of the last request that carried a JH-Token. */
    public volatile Map<String, String> lastHeaders = new HashMap<>();
    /** Every request seen, "METHOD path", for tests and the start's log. */
    public final List<String> log = new ArrayList<>();

    /** How many times a request, "METHOD path", is in the log. */
    public synchronized int count(String request) {
        return Collections.frequency(log, request);
    }

    public StandInBackend() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        HostRoutes.register(this);
        WaiterOrderRoutes.register(this);
        OrderManageRoutes.register(this);
        CheckoutRoutes.register(this);
        MessageRoutes.register(this);
        ReformRoutes.register(this);
        AdRoutes.register(this);
        VideoRoutes.register(this);
    }

    /** The seed section of one part, shared and changed in place. */
    public JsonElement data(String key) {
        return data.get(key);
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public static StandInBackend start(int port) throws IOException {
        StandInBackend b = new StandInBackend();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                r.query.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        r.body = read(ex.getRequestBody());
        Response resp;
        synchronized (this) {
            log.add(r.method + " " + r.path);
            resp = dispatch(r);
        }
        byte[] out = resp.body == null ? new byte[0] : resp.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        ex.sendResponseHeaders(resp.code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Response dispatch(Request r) {
        String token = r.header("JH-Token");
        if (token != null) {
            lastHeaders = new LinkedHashMap<>(r.headers);
            if (!r.path.endsWith("/mobToken/Refresh") && (!tokens.containsKey(token) || refused.contains(tokens.get(token)))) {
                return Response.status(401, "token expired");
            }
        }
        for (Route route : routes) {
            if (route.matches(r)) {
                try {
                    return route.handler.handle(r);
                } catch (Exception e) {
                    return Response.status(500, String.valueOf(e));
                }
            }
        }
        return Response.status(404, "no route " + r.method + " " + r.path);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toString("UTF-8");
    }

    /** Starts the backend alone, on the port of the system property backend.port (18080 by default). */
    public static void main(String[] args) throws Exception {
        StandInBackend b = start(Integer.parseInt(System.getProperty("backend.port", "18080")));
        System.out.println("stand-in backend on 127.0.0.1:" + b.port());
    }
}
