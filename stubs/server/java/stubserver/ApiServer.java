// Replacement for the app's API server (the real one can't be had): HTTP on 127.0.0.1, the sign
// check, the token check, dispatch of the 49 methods, uploadPic's multipart form and GET /files/.
// Wire protocol: POST <url><method> with {"createTime","data","sign"}, sign = md5(createTime+data).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    /** One API method: answers the request with the wrapper's JSON fields. */
    interface Handler {
        Map<String, Object> handle(Req r);
    }

    /** A rule refused the request: answered with code "10002" and the desc. */
    static final class Refuse extends RuntimeException {
        Refuse(String desc) { super(desc); }
    }

    /** One signed call: its parsed data, the user of its token (null for the token-free methods). */
    static final class Req {
        final JsonObject data;
        final Store.User user;
        final Store store;
        final ApiServer server;

        Req(JsonObject data, Store.User user, Store store, ApiServer server) {
            this.data = data; this.user = user; this.store = store; this.server = server;
        }

        String str(String key) {
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        int page() {
            Integer p = null;
            try { p = Integer.valueOf(str("page")); } catch (NumberFormatException ignored) { }
            return p == null || p < 0 ? 0 : p;
        }
    }

    static Map<String, Object> ok(String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("response", "0");
        m.put("desc", desc);
        return m;
    }

    static Map<String, Object> ok(String desc, Object data) {
        Map<String, Object> m = ok(desc);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> answer(String code, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("response", code);
        m.put("desc", desc);
        return m;
    }

    private static final Set<String> NO_TOKEN =
            Set.of("login", "loginF", "fastCode", "findCode", "findPassword", "register", "vcode");

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Gson gson = new Gson();
    private volatile boolean failNext;

    private ApiServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        AccountHandlers.register(handlers);
        TradeHandlers.register(handlers);
        CardHandlers.register(handlers);
        SubscriptionHandlers.register(handlers);
        TeamHandlers.register(handlers);
        http.createContext("/", this::exchange);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed data loaded. */
    public static ApiServer start(int port) {
        try {
            Store store = new Store(seedFile());
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ApiServer s = new ApiServer(http, store);
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API server: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/"; }

    /** The last SMS code sent to the phone and not used yet, or null. */
    public String smsCode(String phone) {
        synchronized (store) { return store.smsCodes.get(phone); }
    }

    /** Ends every session of the user with this phone: its tokens then answer "40000". */
    public void expireTokens(String phone) {
        synchronized (store) {
            Store.User u = store.byPhone(phone);
            if (u != null) store.tokens.values().removeIf(u.id::equals);
        }
    }

    /** The next API call (not a file) is answered HTTP 503, as by a server out of service for a moment. */
    public void failNext() { failNext = true; }

    public static void main(String[] args) {
        ApiServer s = start(Integer.parseInt(System.getProperty("port", "8090")));
        System.out.println("API server at " + s.url());
    }

    /** System property "seed", else stubs/server/seed.json under the working dir or above this class. */
    private static File seedFile() throws IOException {
        String p = System.getProperty("seed");
        if (p != null && !p.isEmpty()) return new File(p);
        File f = new File("stubs/server/seed.json");
        if (f.isFile()) return f;
        try {
            File dir = new File(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                File c = new File(dir, "stubs/server/seed.json");
                if (c.isFile()) return c;
            }
        } catch (URISyntaxException | SecurityException ignored) { }
        throw new IOException("seed.json not found (set -Dseed=...)");
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("GET".equals(method) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            if (failNext) {
                failNext = false;
                send(ex, 503, "text/plain; charset=UTF-8", "out of service".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.startsWith("/") ? path.substring(1) : path;
            Handler h = handlers.get(name);
            Map<String, Object> ans;
            if (!"POST".equals(method)) ans = answer("10004", "请求方式错误");
            else if (!name.equals("uploadPic") && h == null) ans = answer("10004", "接口不存在");
            else {
                String token = ex.getRequestHeaders().getFirst("token");
                synchronized (store) {
                    try {
                        ans = name.equals("uploadPic")
                                ? upload(ex.getRequestHeaders().getFirst("Content-Type"), body, token)
                                : signed(name, h, body, token);
                    } catch (Refuse r) {
                        ans = answer("10002", r.getMessage());
                    }
                }
            }
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(ans).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8",
                    gson.toJson(answer("10500", "服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> signed(String name, Handler h, byte[] body, String token) {
        String createTime, data, sign;
        try {
            JsonObject o = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            createTime = o.get("createTime").getAsString();
            data = o.get("data").getAsString();
            sign = o.get("sign").getAsString();
        } catch (RuntimeException e) {
            return answer("10001", "签名错误");
        }
        if (!md5(createTime + data).equals(sign)) return answer("10001", "签名错误");
        JsonObject d;
        try {
            d = JsonParser.parseString(data).getAsJsonObject();
        } catch (RuntimeException e) {
            return answer("10002", "参数错误");
        }
        Store.User user = null;
        if (!NO_TOKEN.contains(name)) {
            user = store.byToken(token);
            if (user == null) return answer("40000", "登录已过期，请重新登录");
        }
        return h.handle(new Req(d, user, store, this));
    }

    static String md5(String s) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- uploadPic: multipart/form-data with parts dir, appuser_id, pic (filename "<millis>.png") ----

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Map<String, Object> upload(String contentType, byte[] body, String token) {
        Store.User user = store.byToken(token);
        if (user == null) return answer("40000", "登录已过期，请重新登录");
        Matcher bm = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (bm == null || !contentType.toLowerCase().startsWith("multipart/form-data") || !bm.find())
            throw new Refuse("请选择图片");
        // ISO-8859-1 maps each byte to one char, so the file bytes come back unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> text = new HashMap<>();
        byte[] pic = null;
        String ext = ".png";
        for (String part : all.split("--" + Pattern.quote(bm.group(1)))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String headers = part.substring(0, sep);
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher n = NAME.matcher(headers);
            if (!n.find()) continue;
            Matcher fn = FILENAME.matcher(headers);
            if (n.group(1).equals("pic")) {
                pic = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fn.find() && fn.group(1).matches(".*\\.(?i)(png|jpg|jpeg|gif|webp)$"))
                    ext = fn.group(1).substring(fn.group(1).lastIndexOf('.')).toLowerCase();
            } else {
                text.put(n.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (pic == null || pic.length == 0) throw new Refuse("请选择图片");
        String owner = text.getOrDefault("appuser_id", "");
        if (!owner.isEmpty() && !owner.equals(user.id)) throw new Refuse("用户不符");
        String dir = text.getOrDefault("dir", "");
        String name = store.storeFile(dir.isEmpty() ? "pic" : dir, ext, pic);
        return ok("上传成功", fileUrl(name));
    }

    /** The address of a stored or seed image, served by GET /files/<name>. */
    String fileUrl(String name) { return url() + "files/" + name; }

    /** The stored file name that an uploadPic reference (its URL or the bare name) points at, or null. */
    String uploadedName(String ref) {
        String name = ref.substring(ref.lastIndexOf('/') + 1);
        return store.files.containsKey(name) ? name : null;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] b;
        synchronized (store) {
            b = store.files.get(name);
            if (b == null && store.seed.getAsJsonObject("images").entrySet().stream()
                    .anyMatch(e -> e.getValue().getAsString().equals(name))) b = store.placeholder();
        }
        if (b == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "image/jpeg"
                : b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' ? "image/gif" : "image/png";
        send(ex, 200, type, b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
