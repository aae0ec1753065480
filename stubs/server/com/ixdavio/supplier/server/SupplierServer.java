// Stand-in for the app's server, not the real backend: a small HTTP server on the JDK's
// com.sun.net.httpserver that answers the paths the app calls, computing each answer from what it
// stores (seeded from seed.json beside these sources, see Store) and from what it receives.
//
// It listens on 127.0.0.1 and answers the app's APIs under one base URL (HttpMethods.SERVER):
//   old API   GET|POST /index.php?url=<path>[&act=..]  query or form fields, header token
//             -> {"status":{"succeed":1|0,"error_code":"..","error_desc":".."},"data":..}
//                error_code "100" = login expired (OnSuccessAndFaultSub toasts "登录失效，请重新登录")
//   new API   POST /index.php?r=<route>  form fields, header token
//             -> {"code":1001,"message":"..","data":..}; any other code is a failure with a message.
//                The app has no login-expired code of its own here (OnSuccessNewApiAndFaultSub and
//                APINewPresenter only tell 1001 from the rest and toast the message), so an unknown
//                token gets code 100, the old API's login-expired code, with "登录失效，请重新登录".
//   Java      POST /java/jubao/account/<name>  form fields, the sid in tbb_user_token
//             -> {"code":1001,"message":..,"success":true,"data":..} (OnSuccessJavaSuccFailSub takes
//                "200" or "1001"; the screens then check code == 1001, so 1001 it is)
//   pages     GET /wap/shop_help.php?code=..  the agreement and help pages, HTML; GET /wap/after_sale.php?back_id=..
//             (or order_id=..&goods_id=..&token=..) an after-sale request's page, or the one to ask for it, whose form POSTs there
//   WeChat    GET /sns/oauth2/access_token?code=..  a plain stand-in for WeChat's sign-in server (StartRoutes)
//   files     POST index.php?url=id_card&act=upload_idimg (multipart) stores a file (a multipart request keeps
//             every file part by its field name), GET /upload/<name> serves it;
//             GET /img/<name>.png serves a plain picture for the seed's images.
// A path it does not know answers HTTP 404, which the app reports as "请求的地址不存在".
//
// Use: new SupplierServer(port).start() (port 0 picks a free one, port() tells which), stop();
// store() gives the state: store().smsCode(phone), store().rows("orders"), store().login(phone) ...
// On its own: java -cp <gson.jar>:<classes> com.ixdavio.supplier.server.SupplierServer [port]
// (8360 by default), run from the project root or with -Dsupplier.server.seed=<path to seed.json>.
package com.ixdavio.supplier.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class SupplierServer {
    public static final int DEFAULT_PORT = 8360;
    /** The new API's success code (Code_New_OK / LIVE_OK_CODE). */
    public static final int CODE_OK = 1001;
    /** The old API's login-expired error_code, used by the new API and the Java service too. */
    public static final int CODE_LOGIN_EXPIRED = 100;
    /** Any other refusal. */
    public static final int CODE_FAILED = 1002;
    static final String LOGIN_EXPIRED = "登录失效，请重新登录";

    /** Who may call a route. */
    enum Access { OPEN, LOGIN, SUPPLIER }

    interface Route {
        /** The reply's data (anything Json.element takes), or a {@link Whole} body; throws Call.Failure to refuse. */
        Object answer(Call call);
    }

    /** A reply body sent as it is, for the few callers whose model has fields beside code/message/data. */
    static final class Whole {
        final JsonObject body;

        Whole(JsonObject body) {
            this.body = body;
        }
    }

    private static final class Entry {
        final Access access;
        final Route route;

        Entry(Access access, Route route) {
            this.access = access;
            this.route = route;
        }
    }

    private final int requestedPort;
    private final Store store = new Store();
    private final Map<String, Entry> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public SupplierServer() {
        this(DEFAULT_PORT);
    }

    public SupplierServer(int port) {
        this.requestedPort = port;
        new StartRoutes(store).register(this);
        new OrderRoutes(store).register(this);
        new GoodsRoutes(store).register(this);
        new ShopRoutes(store).register(this);
        new MoneyRoutes(store).register(this);
        new ConsumerRoutes(store).register(this);
        new MineRoutes(store).register(this);
        new LiveRoutes(store).register(this);
        new MiscRoutes(store).register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        SupplierServer server = new SupplierServer(port);
        server.start();
        System.out.println("server stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The port it listens on (the one picked when constructed with 0). */
    public synchronized int port() {
        return server == null ? requestedPort : server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/", the value the app's base URL setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    /** The SMS code last sent to this phone; the server sends it to no one else. */
    public String smsCode(String phone) {
        return store.smsCode(phone);
    }

    void route(Call.Api api, String path, Access access, Route route) {
        routes.put(api + ":" + path, new Entry(access, route));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            if ("/index.php".equals(path) || "/".equals(path)) {
                Map<String, String> params = new LinkedHashMap<>();
                Call call;
                if (query.containsKey("r")) {
                    String route = query.remove("r");
                    params.putAll(query);
                    call = new Call(Call.Api.NEW, route, params, exchange.getRequestHeaders().getFirst("token"), base);
                } else if (query.containsKey("url")) {
                    // url=id_card&act=upload_idimg reaches here either as one encoded value or as two fields.
                    String[] pieces = query.remove("url").split("&");
                    for (int i = 1; i < pieces.length; i++) {
                        int eq = pieces[i].indexOf('=');
                        if (eq > 0) {
                            params.put(pieces[i].substring(0, eq), pieces[i].substring(eq + 1));
                        }
                    }
                    params.putAll(query);
                    call = new Call(Call.Api.OLD, pieces[0], params, exchange.getRequestHeaders().getFirst("token"), base);
                } else {
                    send(exchange, 404, "text/plain", "no url= or r= given".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                readBody(exchange, call);
                answer(exchange, call);
            } else if (path.startsWith("/java/")) {
                Call call = new Call(Call.Api.JAVA, path.substring("/java/".length()), query, null, base);
                readBody(exchange, call);
                answer(exchange, new Call(Call.Api.JAVA, call.path, call.params, call.param("tbb_user_token"), base));
            } else if ("/sns/oauth2/access_token".equals(path)) {
                // WeChat's sign-in server (the setting weixin.server points here)
                send(exchange, 200, "application/json; charset=utf-8",
                        Json.text(StartRoutes.weixinToken(query)).getBytes(StandardCharsets.UTF_8));
            } else if ("/wap/shop_help.php".equals(path)) {
                String html;
                synchronized (store) {
                    html = StartRoutes.helpPage(store, query.get("code"));
                }
                send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? StartRoutes.page("页面不存在", "没有这个页面。") : html).getBytes(StandardCharsets.UTF_8));
            } else if ("/wap/after_sale.php".equals(path)) {
                String html;
                synchronized (store) {
                    if ("POST".equals(exchange.getRequestMethod())) {
                        // the page's form: ApplyAfterSaleActivity's request (user/back act=back_money) with the session of the
                        // page's address; then the page of the request made, or this one with the refusal
                        Call call = new Call(Call.Api.OLD, "user/back", new LinkedHashMap<>(query), query.get("token"), base);
                        readBody(exchange, call);
                        query.put("error", Store.str(reply(routes.get("OLD:user/back"), call).getAsJsonObject("status"), "error_desc"));
                        List<JsonObject> backs = store.table("backs");
                        query.put("back_id", query.get("error").isEmpty() ? Store.str(backs.get(backs.size() - 1), "back_id") : null);
                    }
                    html = ConsumerRoutes.afterSalePage(store, query);
                }
                send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? StartRoutes.page("页面不存在", "没有这个页面。") : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/upload/")) {
                byte[] bytes;
                synchronized (store) {
                    bytes = store.upload(path.substring("/upload/".length()));
                }
                if (bytes == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, contentType(path), bytes);
                }
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", picture(path));
            } else {
                send(exchange, 404, "text/plain", ("unknown path " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, Call call) throws IOException {
        Entry entry = routes.get(call.api + ":" + call.path);
        if (entry == null) {
            send(exchange, 404, "application/json; charset=utf-8",
                    Json.text(Json.object("code", 404, "message", "接口不存在: " + call.path)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", Json.text(reply(entry, call)).getBytes(StandardCharsets.UTF_8));
    }

    /** The reply body of a route to this call. */
    private JsonObject reply(Entry entry, Call call) {
        JsonObject body;
        synchronized (store) {
            try {
                String uid = store.uidOfToken(call.token);
                if (uid != null) {
                    call.account = store.findRow("accounts", "uid", uid);
                    call.supplier = store.findRow("suppliers", "uid", uid);
                }
                if (entry.access != Access.OPEN && call.account == null) {
                    throw new Call.Failure(CODE_LOGIN_EXPIRED, LOGIN_EXPIRED, null);
                }
                if (entry.access == Access.SUPPLIER && call.supplier == null) {
                    throw new Call.Failure("您还不是供应商");
                }
                Object data = entry.route.answer(call);
                body = data instanceof Whole ? ((Whole) data).body : success(call.api, data);
            } catch (Call.Failure failure) {
                body = failure(call.api, failure);
            }
        }
        return body;
    }

    static JsonObject success(Call.Api api, Object data) {
        switch (api) {
            case OLD:
                return Json.object("status", oldStatus(1, "", ""), "data", data);
            case JAVA:
                return Json.object("code", CODE_OK, "message", "success", "success", true, "data", data);
            default:
                return Json.object("code", CODE_OK, "message", "成功", "data", data);
        }
    }

    static JsonObject failure(Call.Api api, Call.Failure failure) {
        switch (api) {
            case OLD:
                return Json.object("status", oldStatus(0, failure.code == CODE_LOGIN_EXPIRED ? "100" : String.valueOf(failure.code),
                        failure.getMessage()), "data", failure.data);
            case JAVA:
                return Json.object("code", failure.code, "message", failure.getMessage(), "success", false, "data", failure.data);
            default:
                return Json.object("code", failure.code, "message", failure.getMessage(), "data", failure.data);
        }
    }

    static JsonObject oldStatus(int succeed, String errorCode, String errorDesc) {
        return Json.object("succeed", succeed, "error_code", errorCode, "error_desc", errorDesc, "user_version", "");
    }

    private static void readBody(HttpExchange exchange, Call call) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/form-data")) {
            int at = type.indexOf("boundary=");
            if (at >= 0) {
                String boundary = type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
                readMultipart(body, boundary, call);
            }
        } else {
            call.params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
    }

    /** Text parts become fields; parts with a file name are the uploaded files, kept by field name (the first one also as the file). */
    private static void readMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int position = text.indexOf(delimiter);
        while (position >= 0) {
            int start = position + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd < 0 ? start : headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            byte[] content = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                String decoded = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (call.fileBytes == null) {
                    call.fileName = decoded;
                    call.fileBytes = content;
                }
                call.files.put(name == null ? "" : name, new Call.Upload(decoded, content));
            } else if (name != null) {
                call.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            position = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + marker.length());
        return end < 0 ? null : headers.substring(at + marker.length(), end);
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return fields;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(decode(key), decode(value));
        }
        return fields;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    /** A plain square picture whose colour follows the name, for the seed's image paths. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        float hue = (name.hashCode() & 0xffff) / 65535f;
        int rgb = Color.HSBtoRGB(hue, 0.35f, 0.9f);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 160; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
