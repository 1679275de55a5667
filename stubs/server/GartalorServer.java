// Stands in for the app's backend (the gartalor/herland API host, its upload and file host, and the
// report, log and update hosts the app names), which can't be had here. A small HTTP server on
// loopback that stores what the app sends in memory and answers from that store.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class GartalorServer {
    /** The answer of one path: data for the app's envelope, or a Raw reply. */
    interface Route {
        Object handle(Req req);
    }

    /** A reply sent as it is, outside the envelope (files, report hosts). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** An error answer in the app's envelope; the app throws ApiException(errmsg, errcode). */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The sessions of the servers of this process that have stopped (tests run one after another). */
    static final java.util.Set<String> ENDED_SESSIONS = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** A call sent late for a server that has stopped: it goes unanswered, as that server would leave it. */
    static final class Unanswered extends RuntimeException {
    }

    /** Session missing or unknown: ApiResponseChecker clears the routes on this code. */
    static final int NOT_LOGGED_IN = 410001;
    /** Unknown or removed content: the feed, topic and video screens show their error view. */
    static final int NOT_FOUND = 410002;
    static final int BAD_PARAM = 400;

    /** A route's answer of no data: the envelope leaves out `data` (the app reads it as null). */
    static final Object NO_DATA = new Object();

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Store store;
    private final String baseUrl;

    private GartalorServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(baseUrl);
        AccountRoutes.register(this);
        FeedRoutes.register(this);
        SocialRoutes.register(this);
        RoomRoutes.register(this);
        AppRoutes.register(this);
        ImRoutes.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public static GartalorServer start(int port) throws IOException {
        GartalorServer server = new GartalorServer(port);
        server.http.start();
        return server;
    }

    /** Starts on the loopback port that the gartalor.server setting names (tests: the pom sets it). */
    public static GartalorServer startAtSetting() throws IOException {
        return start(java.net.URI.create(System.getProperty("gartalor.server")).getPort());
    }

    public void stop() {
        synchronized (store) {
            ENDED_SESSIONS.addAll(store.sessions.keySet());
        }
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The URL to give the app in the gartalor.server setting, e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return baseUrl;
    }

    public Store store() {
        return store;
    }

    void route(String path, Route route) {
        routes.put(normalize(path), route);
    }

    Store data() {
        return store;
    }

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            java.net.URI uri = exchange.getRequestURI();
            // A path sent as //login/... reads as an authority; it is taken back into the path.
            String path = normalize(uri.getScheme() == null && uri.getRawAuthority() != null
                    ? uri.getRawAuthority() + "/" + uri.getRawPath() : uri.getRawPath());
            Route route = routes.get(path);
            if (route == null && path.startsWith("resource/")) {
                route = routes.get("resource");
            }
            if (route == null) {
                send(exchange, new Raw(404, "text/plain", ("no such path: /" + path).getBytes(StandardCharsets.UTF_8)));
                return;
            }
            Req req = new Req(exchange, path, store);
            Object answer;
            try {
                Object data;
                synchronized (store) {
                    data = route.handle(req);
                }
                answer = data instanceof Raw ? data : envelope(0, "", data);
            } catch (ApiError e) {
                answer = envelope(e.code, e.getMessage(), null);
            } catch (Unanswered e) {
                return;
            }
            send(exchange, answer instanceof Raw ? (Raw) answer
                    : new Raw(200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            send(exchange, new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            exchange.close();
        }
    }

    /** ApiResponse: errcode/errmsg decide success (0), ec/em carry the same for older readers. */
    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ec", code);
        m.put("em", message);
        m.put("errcode", code);
        m.put("errmsg", message);
        m.put("timesec", System.currentTimeMillis() / 1000);
        if (code == 0 && data != NO_DATA) {
            // A call whose answer carries nothing (null) still gets an object: callers read data() as Any.
            m.put("data", data == null ? new LinkedHashMap<>() : data);
        }
        return m;
    }

    private static void send(HttpExchange exchange, Raw raw) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        GartalorServer server = start(port);
        System.out.println(server.baseUrl());
        System.out.println("Run the app with -Dgartalor.server=" + server.baseUrl());
    }
}
