// Stand-in for the app's backend server (the real one is not available): a small HTTP server on a loopback port
// that serves the endpoints the app calls, in the app's envelope {"error":"0","errorMsg":"…","data":…}. It keeps
// its state in memory: the operator-entered data (categories, brands, products, banners, cities, centres, stores,
// a city-boss account) comes from data.json beside this file, and what the app sends is stored and served back.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    /** One endpoint: reads the call, returns the whole reply (see {@link #ok} and {@link #fail}). */
    public interface Route {
        JsonObject handle(Call call) throws Exception;
    }

    /** What one request carried: its parameters from the query, the form or the multipart body, and its files. */
    public static class Call {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Call(String path) {
            this.path = path;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int num(String key, int def) {
            try {
                return (int) Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The caller's user id: most calls send {@code userid}, a few {@code uid}. */
        public String user() {
            return get("userid").isEmpty() ? get("uid") : get("userid");
        }
    }

    public final JsonObject db;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /** The last SMS code sent to each phone number. */
    public final Map<String, String> sms = new HashMap<>();
    private HttpServer server;
    private String base;

    public Backend() {
        InputStream in = Backend.class.getResourceAsStream("data.json");
        db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        Apis.registerAll(this);
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts on the given loopback port (0 picks a free one) and returns the base URL, ending in '/'. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        log("listening on " + base);
        return base;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public String base() {
        return base;
    }

    public static void log(String line) {
        System.err.println("[backend] " + line);
    }

    // ---- replies -------------------------------------------------------------------------------------------------

    public static JsonObject ok(Object data) {
        return reply("0", "成功", data);
    }

    public static JsonObject ok(Object data, String msg) {
        return reply("0", msg, data);
    }

    public static JsonObject fail(String msg) {
        return reply("1", msg, "");
    }

    public static JsonObject reply(String error, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("errorMsg", msg);
        o.add("data", json(data));
        return o;
    }

    private static final Gson GSON = new Gson();

    public static JsonElement json(Object o) {
        if (o instanceof JsonElement) return (JsonElement) o;
        if (o instanceof String) return new JsonPrimitive((String) o);
        return GSON.toJsonTree(o);
    }

    /** Adds an account, as the registration flow does; returns its user id (uid). */
    public String addUser(String mobile, String password, String member) {
        JsonObject u = AccountApi.newUser(this, mobile);
        u.addProperty("password", password);
        u.addProperty("member", member);
        return u.get("uid").getAsString();
    }

    /** Stores an upload and returns the URL it is served back from. */
    public String store(String name, byte[] bytes) {
        String key = uploads.size() + 1 + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(key, bytes);
        return base + "files/" + key;
    }

    // ---- transport -----------------------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("files/") && uploads.containsKey(path.substring(6))) {
                send(ex, 200, "image/png", uploads.get(path.substring(6)));
                return;
            }
            if (path.startsWith("static/") && db.getAsJsonObject("pages").has(path.substring(7))) {
                send(ex, 200, "text/html; charset=utf-8",
                        db.getAsJsonObject("pages").get(path.substring(7)).getAsString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", placeholder(path));
                return;
            }
            Call call = new Call(path);
            parseQuery(ex.getRequestURI().getRawQuery(), call.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), call.params);
            }
            Route route = routes.get(path);
            if (route == null) {
                // a path with trailing parts (account/getGenre/2, my/member_info_apply/1) is served by its stem
                int cut = path.lastIndexOf('/');
                if (cut > 0 && (route = routes.get(path.substring(0, cut) + "/*")) != null) {
                    call.params.put("_tail", path.substring(cut + 1));
                }
            }
            String json;
            synchronized (this) { // one call at a time on the shared data (Gson's maps are not thread-safe)
                JsonObject reply = route == null ? fail("没有这个接口: " + path) : route.handle(call);
                log(ex.getRequestMethod() + " " + path + " " + call.params.keySet() + " -> " + reply.get("error").getAsString());
                json = reply.toString();
            }
            send(ex, 200, "application/json; charset=utf-8", json.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("failed " + path + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The data's pictures (img/<name>): a solid square whose colour comes from the name. */
    private static byte[] placeholder(String name) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = between(head, "name=\"", "\"");
            if (name == null) continue;
            if (head.contains("filename=\"")) {
                call.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                call.params.put(name, between(head, "filename=\"", "\""));
            } else {
                call.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String from, String to) {
        int a = s.indexOf(from);
        if (a < 0) return null;
        int b = s.indexOf(to, a + from.length());
        return b < 0 ? null : s.substring(a + from.length(), b);
    }

    /** Runs the stand-in alone: {@code java backend.Backend [port]}. */
    public static void main(String[] args) throws IOException {
        new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }
}
