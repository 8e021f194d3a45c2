package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the servers that the code names by host, which can't be had here: the boot server,
 * the game CDN, and GameUSDK's API (init, login verification, orders) and report servers. One
 * HttpServer on 127.0.0.1 serves them all under a path that starts with the host's name, and a
 * URLStreamHandlerFactory sends each of those hosts there; every other URL passes through. The
 * routes live in System properties, because each Robolectric sandbox loads this class anew: call
 * start() before each run so that the routes point at this class loader's server.
 */
public class StubServer {
    public static final String BOOT = "boot.game.example";
    public static final String CDN = "cdn.game.example";
    public static final String GAME_API = "gameapi.sdk.example";
    public static final String LOGIN = "login.example";
    public static final String PAY = "pay.example";
    public static final String REPORT = "api.report.example";
    public static final String CLICK_REPORT = "clickdata.report.example";
    private static final String[] HOSTS = {BOOT, CDN, GAME_API, LOGIN, PAY, REPORT, CLICK_REPORT};

    private static HttpServer server;
    private static JSONObject boot = new JSONObject();
    private static JSONObject init = new JSONObject();
    private static final Map<String, String> cdnTypes = new HashMap<>();
    private static final Map<String, byte[]> cdnFiles = new HashMap<>();
    private static final Map<String, String> uids = new HashMap<>();
    private static final Map<String, List<Map<String, String>>> posts = new HashMap<>();
    private static int orders;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            for (String host : HOSTS) {
                server.createContext("/" + host + "/", StubServer::handle);
            }
            server.start();
        }
        for (String host : HOSTS) {
            System.setProperty("stub.route." + host, String.valueOf(server.getAddress().getPort()));
        }
        if (System.getProperty("stub.route") == null) {
            System.setProperty("stub.route", "installed");
            final URL http = new URL("http://template.invalid/");
            final URL https = new URL("https://template.invalid/");
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https") ? null
                    : new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) throws IOException {
                            String port = System.getProperty("stub.route." + url.getHost());
                            if (port == null) {
                                return new URL(url.getProtocol().equals("https") ? https : http, url.toString()).openConnection();
                            }
                            return new URL(http, "http://127.0.0.1:" + port + "/" + url.getHost() + url.getFile()).openConnection();
                        }
                    });
        }
    }

    /** What GET /boot answers: the game's CDN folder, the index page's number and the boot params. */
    public static synchronized void setBoot(String cdn, int index, String bootParams) {
        boot = new JSONObject();
        boot.put("cdn", cdn);
        boot.put("index", index);
        boot.put("boot", bootParams);
    }

    /** Puts a file on the game CDN at path, e.g. "/game/res/a.png"; a null type sends no Content-Type. */
    public static synchronized void putCdnFile(String path, String contentType, byte[] body) {
        cdnTypes.put(path, contentType);
        cdnFiles.put(path, body);
    }

    /** What the init request answers: updateConfig and noticeConfig, each may be left out. */
    public static synchronized void setInit(JSONObject data) {
        init = data;
    }

    /** The forms posted to a host, in order. */
    public static synchronized List<Map<String, String>> posted(String host) {
        return new ArrayList<>(posts.getOrDefault(host, new ArrayList<>()));
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = path.substring(1, path.indexOf('/', 1));
        path = path.substring(host.length() + 1);
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        if (exchange.getRequestMethod().equals("POST")) {
            posts.computeIfAbsent(host, k -> new ArrayList<>()).add(form);
        }
        switch (host) {
            case BOOT:
                if (!path.equals("/boot") || form.getOrDefault("sign", "").isEmpty() || boot.isEmpty()) {
                    reply(exchange, 404, "text/plain", new byte[0]);
                } else {
                    JSONObject result = new JSONObject();
                    result.put("result", boot.toJSONString());
                    reply(exchange, 200, "application/json", result.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
                return;
            case CDN:
                if (cdnFiles.containsKey(path)) {
                    reply(exchange, 200, cdnTypes.get(path), cdnFiles.get(path));
                } else {
                    reply(exchange, 404, "text/plain", new byte[0]);
                }
                return;
            case GAME_API:
                envelope(exchange, 0, "ok", init);
                return;
            case LOGIN:
                verify(exchange, form);
                return;
            case PAY:
                createOrder(exchange, form);
                return;
            default:
                envelope(exchange, 0, "ok", null);
        }
    }

    /** The user for the posted puid, numbered in the order that the puids first came. */
    private static void verify(HttpExchange exchange, Map<String, String> form) throws IOException {
        String puid = form.getOrDefault("puid", "");
        if (puid.isEmpty() || form.getOrDefault("ptoken", "").isEmpty()) {
            envelope(exchange, 1001, "token invalid", null);
            return;
        }
        JSONObject userinfo = new JSONObject();
        userinfo.put("uid", uids.computeIfAbsent(puid, k -> String.valueOf(uids.size() + 1)));
        userinfo.put("puid", puid);
        userinfo.put("login_account", puid);
        JSONObject data = new JSONObject();
        data.put("userinfo", userinfo);
        data.put("app_pst", UUID.randomUUID().toString());
        data.put("pdata", form.getOrDefault("pdata", ""));
        envelope(exchange, 0, "ok", data);
    }

    /** An order id, and the posted order, Base64 and URL encoded, as the pay data. */
    private static void createOrder(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (form.getOrDefault("uid", "").isEmpty() || form.getOrDefault("order_no", "").isEmpty()) {
            envelope(exchange, 2001, "order invalid", null);
            return;
        }
        Map<String, String> order = new HashMap<>(form);
        order.put("order_id", "SDK" + (++orders));
        JSONObject pdata = new JSONObject();
        pdata.put("paydata", URLEncoder.encode(Base64.getEncoder().encodeToString(JSON.toJSONString(order).getBytes(StandardCharsets.UTF_8)), "utf-8"));
        JSONObject data = new JSONObject();
        data.put("order_id", order.get("order_id"));
        data.put("pdata", pdata);
        envelope(exchange, 0, "ok", data);
    }

    private static void envelope(HttpExchange exchange, int code, String msg, JSONObject data) throws IOException {
        JSONObject body = new JSONObject();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        reply(exchange, 200, "application/json", body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return form;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "utf-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] block = new byte[1024];
        int sizeRead;
        while ((sizeRead = input.read(block)) > 0) {
            out.write(block, 0, sizeRead);
        }
        return out.toByteArray();
    }
}
