// Starts the local stand-ins for the app's API server (18080), Aliyun OSS (18081), the WeChat pay
// service (18082) and the sign-in services (18083), and holds the small helpers they share.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;

public final class StandIns {
    public static final String HOST = "127.0.0.1";
    public static final int API_PORT = 18080, OSS_PORT = 18081, PAY_PORT = 18082, SIGNIN_PORT = 18083;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final ThreadFactory DAEMON = r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    };

    /**
     * Starts the four servers once per JVM, on daemon threads; later calls do nothing. The mark is a system
     * property, as each Robolectric sandbox has its own copy of this class.
     */
    public static synchronized void start() {
        if (System.getProperty("stubserver.started") != null) return;
        Path data = Paths.get(System.getProperty("stubserver.data", "stubs/server/data")).toAbsolutePath();
        // a new thread inherits daemon status, so the servers' dispatcher threads are made on a daemon thread
        ExecutorService starter = Executors.newSingleThreadExecutor(DAEMON);
        try {
            starter.submit(() -> {
                serve(API_PORT, new ApiServer(data)::handle);
                serve(OSS_PORT, new OssServer(data.resolve("oss"))::handle);
                serve(PAY_PORT, new PayServer(System.getProperty("stubserver.payKey", "YOUR_WECHAT_API_KEY"))::handle);
                serve(SIGNIN_PORT, new SignInServer(Map.of("YOUR_SMS_APP_KEY", "YOUR_SMS_APP_SECRET"), // the app's keys
                        Map.of("YOUR_YIDUN_SECRET_ID", "YOUR_YIDUN_SECRET_KEY"), Map.of("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET"))::handle);
                return null;
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException("stand-in servers failed to start (data: " + data + ")", e);
        } finally {
            starter.shutdown();
        }
        System.setProperty("stubserver.started", "true");
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.printf("API http://%s:%d/%nOSS http://%1$s:%d/%nPay http://%1$s:%d/%nSign-in http://%1$s:%d/%n",
                HOST, API_PORT, OSS_PORT, PAY_PORT, SIGNIN_PORT);
        Thread.currentThread().join();
    }

    private static void serve(int port, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(DAEMON));
        server.createContext("/", ex -> {
            try (ex) {
                handler.handle(ex);
            } catch (Exception e) { // IllegalArgumentException: e.g. a malformed %-escape
                if (!(e instanceof IllegalArgumentException)) e.printStackTrace();
                send(ex, e instanceof IllegalArgumentException ? 400 : 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    /** Query parameters plus, for a POST, the form-encoded body (body values win); UTF-8. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String body = ex.getRequestMethod().equals("POST") ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : "";
        for (String s : new String[]{ex.getRequestURI().getRawQuery(), body}) {
            for (String pair : s == null ? new String[0] : s.split("&")) {
                int i = pair.indexOf('=');
                if (!pair.isEmpty()) p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    /** A JSON object from name, value pairs; null values are left out. */
    static JsonObject obj(Object... nameValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < nameValues.length; i += 2) {
            Object v = nameValues[i + 1];
            if (v != null) o.add((String) nameValues[i], v instanceof JsonElement e ? e : GSON.toJsonTree(v));
        }
        return o;
    }

    static String md5Hex(byte[] bytes) {
        return hex("MD5", bytes);
    }

    static String hex(String algorithm, byte[] bytes) {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance(algorithm).digest(bytes));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
