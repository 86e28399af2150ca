// Stands in for the app's own server (the R.string.api_* paths), which can't be had: a loopback HTTP
// server with its data in memory, seeded from seed.json next to this class on the class path.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Request: POST (JSON object body) or GET to base + "/api/...", the caller's id as query parameter
 * "userId". Answer: HTTP 200 with the envelope {"ts", "code" (0 success, negative failure), "execTime",
 * "msg", "data"}; an unknown path is HTTP 404, a body or userId that can't be read HTTP 400.
 * Each area registers its paths with {@link #handle}; handlers run one at a time.
 * <p>
 * Seeded users (password 123456 for all; seed.json keeps its MD5, as the app sends it):
 * 13800000001 id 1001 status 0, level 2; 13800000002 id 1002 status 0, level 0 (must take course 1);
 * 13800000003 id 1003 status 0, level 0 (has bought course 1);
 * 13800000004 id 1004 status 0, level 3, a professional (major) sommelier with banquet schemas;
 * 13800000020 to 13800000029, ids 1020 to 1029, status 0, levels 1 to 3: sommeliers near 1001 (api_sommelier_list);
 * 13800000019 id 1019 status -19; 13800000018 id 1018 status -18; 13800000017 id 1017 status -17;
 * 13800000010 id 1010 status -10; 13800000099 id 1099 status -99 (frozen).
 */
public class ApiServer {

    public interface Handler {
        /**
         * userId is null when the request has none; body is empty for a GET. Returns ok(..) or fail(..).
         */
        JsonObject handle(Long userId, JsonObject body, Map<String, String> query);
    }

    public final ApiData data = ApiData.load();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer server;

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
        LaunchApi.register(this);
        UserApi.register(this);
        WeChatApi.register(this);
        AccountApi.register(this);
        HomeApi.register(this);
        ProductApi.register(this);
        OrderApi.register(this);
        LogoApi.register(this);
        RegisterApi.register(this);
        BindApi.register(this);
        CourseApi.register(this);
        SommelierApi.register(this);
        AccountBalanceApi.register(this);
        SecurityApi.register(this);
        ProfileApi.register(this);
        CartApi.register(this);
        PayApi.register(this);
    }

    /**
     * port 0 takes a free port.
     */
    public static ApiServer start(int port) {
        try {
            ApiServer apiServer = new ApiServer(port);
            apiServer.server.start();
            return apiServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /**
     * A site path of the seed ("/h5/...") as a full address on this server; a full address stays.
     */
    String url(String path) {
        return path == null || path.startsWith("http://") || path.startsWith("https://") ? path : getBaseUrl() + path;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("msg", "成功");
        envelope.add("data", data);
        return envelope;
    }

    static JsonObject fail(String msg) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", -1);
        envelope.addProperty("msg", msg);
        return envelope;
    }

    private void serve(HttpExchange exchange) throws IOException {
        long start = System.currentTimeMillis();
        try {
            // the target as sent: URI.getPath() would read "//api//x" as host "api" and path "//x"
            String[] target = exchange.getRequestURI().toString().split("\\?", 2);
            Handler handler = handlers.get(target[0].replaceAll("/{2,}", "/"));
            if (handler == null) {
                send(exchange, 404, "not found");
                return;
            }
            Map<String, String> query;
            JsonObject body;
            Long userId;
            try {
                query = parseQuery(target.length > 1 ? target[1] : null);
                userId = query.containsKey("userId") ? Long.valueOf(query.get("userId")) : null;
                String text = read(exchange.getRequestBody());
                body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException | IllegalArgumentException e) {
                send(exchange, 400, e.toString());
                return;
            }
            JsonObject envelope = handler.handle(userId, body, query);
            envelope.addProperty("ts", System.currentTimeMillis());
            envelope.addProperty("execTime", System.currentTimeMillis() - start);
            send(exchange, 200, envelope.toString());
        } catch (RuntimeException e) {
            send(exchange, 500, e.toString());
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
