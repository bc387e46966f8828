/*
 * Runs a JDK HttpServer bound to the loopback address, on the port from the server.webPort
 * property or on a free port when that is 0, and base() gives the resulting URL. Each handler that
 * reads or changes shared state locks on the Server object while it does so. The constructor does
 * not set wallet or extras, so the caller assigns them before requests reach the payment, upload
 * or console paths. Every handler ends in reply, which sets the content type, sends no body for
 * HEAD or for an empty body, and closes the exchange.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the messaging server's web side, on its own loopback port: the wallet's payment
 * page (GET shows the charge, POST pays it), the identity check's picture and video upload, file
 * downloads by the URLs that RequestGetFileUrls hands out, the gateway's status, invite previews
 * and latest app release, the brand's about / terms / privacy texts, a sign-on stand-in, and the
 * console's edits of collections, of the brand configuration and of the release.
 */
class Web {

    private final Server server;
    private final HttpServer http;
    Wallet wallet;
    Extras extras;
    private String release = "{\"version\":\"\",\"versionCode\":0,\"force\":false,\"maintenance\":false,\"changes\":[]}";

    Web(Server server) throws IOException {
        this.server = server;
        int port = Integer.parseInt(System.getProperty("server.webPort", "0"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/pay/", this::pay);
        http.createContext("/kyc", this::kyc);
        http.createContext("/files/", this::file);
        http.createContext("/collections/", this::collection);
        http.createContext("/brand-config", this::brandConfig);
        http.createContext("/v1/status", ex -> reply(ex, 200, "application/json", utf8("{\"status\":\"ok\"}")));
        http.createContext("/v1/groups/invites/", this::invite);
        http.createContext("/v1/apps/android/update", this::appUpdate);
        http.createContext("/openapi/v1/whiteBrand/", this::whiteBrand);
        http.createContext("/sso", this::sso);
        http.createContext("/staticmap", this::staticMap);
        http.start();
    }

    String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
    }

    /**
     * Static-map stand-in (the app's "brightline.staticMap" setting): a plain PNG of the asked
     * size (size=WxH, times scale) with a marker in the middle.
     */
    private void staticMap(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String part : String.valueOf(ex.getRequestURI().getQuery()).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) q.put(part.substring(0, eq), part.substring(eq + 1));
        }
        String[] size = q.getOrDefault("size", "500x250").split("x");
        int scale = Integer.parseInt(q.getOrDefault("scale", "1"));
        int w = Integer.parseInt(size[0]) * scale, h = Integer.parseInt(size[1]) * scale;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xE8E4D8));
        g.fillRect(0, 0, w, h);
        g.setColor(java.awt.Color.RED);
        g.fillOval(w / 2 - 8 * scale, h / 2 - 8 * scale, 16 * scale, 16 * scale);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        reply(ex, 200, "image/png", png.toByteArray());
    }

    /** The group an invite token leads to: {"group": {"id", "title", "isPublic"}}. */
    private void invite(HttpExchange ex) throws IOException {
        String token = ex.getRequestURI().getPath().substring("/v1/groups/invites/".length());
        String json = null;
        synchronized (server) {
            Groups.Group g = server.groups.byInvite(token);
            if (g != null) {
                json = "{\"group\":{\"id\":" + g.id + ",\"title\":" + quote(g.title) + ",\"isPublic\":"
                        + (g.shortName != null) + "}}";
            }
        }
        reply(ex, json == null ? 404 : 200, "application/json", utf8(json == null ? "{}" : json));
    }

    /** The latest app release (the updater reads it); the console publishes one with PUT. */
    private void appUpdate(HttpExchange ex) throws IOException {
        synchronized (server) {
            if (ex.getRequestMethod().equals("PUT")) {
                release = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
            }
        }
        reply(ex, 200, "application/json", utf8(release));
    }

    /** The brand's about, terms and privacy texts (stubs/server/data/whitebrand/{page}.txt). */
    private void whiteBrand(HttpExchange ex) throws IOException {
        String page = ex.getRequestURI().getPath().substring("/openapi/v1/whiteBrand/".length());
        java.nio.file.Path file = java.nio.file.Paths.get(System.getProperty("server.data", "stubs/server/data"),
                "whitebrand", page.replaceAll("[^A-Za-z]", "") + ".txt");
        if (java.nio.file.Files.exists(file)) {
            reply(ex, 200, "text/plain; charset=utf-8", java.nio.file.Files.readAllBytes(file));
        } else {
            reply(ex, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * The brand's sign-on stand-in: POST {userId, authCode, url} with the header Authorization =
     * Base64(SHA-256(authCode + userId)), as ShowcaseModule sends it; answers a token for the url.
     */
    private void sso(HttpExchange ex) throws IOException {
        String token = null;
        try {
            org.json.JSONObject body = new org.json.JSONObject(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
            int uid = body.getInt("userId");
            String expected = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-256")
                    .digest((body.getString("authCode") + uid).getBytes(StandardCharsets.UTF_8)));
            synchronized (server) {
                if (ex.getRequestMethod().equals("POST") && expected.equals(ex.getRequestHeaders().getFirst("Authorization"))
                        && server.accounts.exists(uid)) {
                    token = Long.toHexString(new java.security.SecureRandom().nextLong() & Long.MAX_VALUE);
                }
            }
        } catch (Exception ignored) {
        }
        reply(ex, token == null ? 401 : 200, "text/plain", utf8(token == null ? "" : token));
    }

    private static String quote(String s) {
        return org.json.JSONObject.quote(s);
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private void pay(HttpExchange ex) throws IOException {
        String ref = ex.getRequestURI().getPath().substring("/pay/".length());
        String page;
        synchronized (server) {
            Wallet.Tx t = wallet.pending(ref);
            if (t == null) {
                reply(ex, 404, "text/plain", "No such payment".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (ex.getRequestMethod().equals("POST")) {
                wallet.pay(ref);
            }
            page = "<html><body><h3>Charge " + t.amount + " " + t.account.currency + " to " + t.account.number + "</h3>"
                    + (t.stateCode.equals(Wallet.DONE) ? "<p>Paid. Reference " + t.reference + "</p>"
                    : "<form method='post'><button type='submit'>Pay</button></form>") + "</body></html>";
        }
        reply(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * multipart/form-data with the fields orderId, image and video (AndroidHttpProvider's upload).
     */
    private void kyc(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (!ex.getRequestMethod().equals("POST") || type == null || !type.contains("boundary=")) {
            reply(ex, 400, "text/plain", new byte[0]);
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(read(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        String orderId = null;
        boolean image = false, video = false;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            if (head.contains("name=\"orderId\"")) {
                orderId = content.trim();
            } else if (head.contains("name=\"image\"")) {
                image = !content.isEmpty();
            } else if (head.contains("name=\"video\"")) {
                video = !content.isEmpty();
            }
        }
        synchronized (server) {
            wallet.uploaded(orderId, image, video);
        }
        reply(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }

    /** /files/{id}/{accessHash} */
    private void file(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().split("/");
        byte[] data = null;
        try {
            synchronized (server) {
                data = server.files.data(Long.parseLong(p[2]), Long.parseLong(p[3]));
            }
        } catch (RuntimeException ignored) {
        }
        if (data == null) {
            reply(ex, 404, "text/plain", new byte[0]);
        } else {
            reply(ex, 200, "application/octet-stream", data);
        }
    }

    /**
     * The console's part: PUT /collections/{type}/{id}?parentId=&type= with the value as body adds or
     * replaces an item, DELETE removes it.
     */
    private void collection(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().split("/");
        Map<String, String> q = query(ex);
        String value = ex.getRequestMethod().equals("PUT") ? new String(read(ex.getRequestBody()), StandardCharsets.UTF_8) : null;
        if (p.length < 4 || !(value != null || ex.getRequestMethod().equals("DELETE"))) {
            reply(ex, 400, "text/plain", new byte[0]);
            return;
        }
        synchronized (server) {
            extras.edit(Integer.parseInt(p[2]), Integer.parseInt(p[3]), value,
                    q.containsKey("parentId") ? Integer.valueOf(q.get("parentId")) : null,
                    q.containsKey("type") ? Integer.valueOf(q.get("type")) : null);
        }
        reply(ex, 200, "text/plain", new byte[0]);
    }

    /** The console's part: PUT /brand-config with the configuration JSON as body. */
    private void brandConfig(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("PUT")) {
            reply(ex, 400, "text/plain", new byte[0]);
            return;
        }
        String json = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
        synchronized (server) {
            extras.brandConfig(json);
        }
        reply(ex, 200, "text/plain", new byte[0]);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
