package com.raltetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the rewards site's server (it can't be had here): the client/* API that
 * com.ralnevio.v4.api.ClientApi calls, answered from its own data in the shape
 * {version, errcode, errmsg, data} after checking sig the way RequestSigner makes it, and the site's
 * pages, whose links carry the requests the app's web shell handles.
 */
public class SiteStandIn {
    public static final String HOST = "api.raltetra.example";
    public static final int PORT = 8090;
    public static final String SITE_HOST = "www.raltetra.example:8090";
    /** The shared secrets of RequestSigner and the web client's device-data signing. */
    static final String API_SECRET = md5("SIGNING_SECRET_PLACEHOLDER");
    static final String PAGE_SECRET = "SIGN_KEY_PLACEHOLDER";
    static final String[] CHANNELS = {"waps", "youmi", "domob", "guomob", "beiduo", "dlnetwork", "qidian", "hibiscus",
            "limei", "midi", "ads8", "chance", "appconnect", "renvadex", "quatatec", "talrelor", "talrozo"};

    /** pid -> session token, handed out by the login link. */
    public static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    public static synchronized HttpServer start() {
        HttpServer server = StandIn.server(HOST, PORT);
        StandIn.route(server, "/client/site", ex -> api(ex, () -> site(StandIn.params(ex))));
        clientRoutes(server);
        StandIn.route(server, "/", SiteStandIn::page);
        return server;
    }

    static JSONObject site(Map<String, String> params) throws Exception {
        if (!signed(params, false)) {
            return error(-1, "bad sig");
        }
        if (!"raltetra".equals(params.get("site_id"))) {
            return error(404, "no such site");
        }
        return new JSONObject().put("_id", "raltetra").put("name", "Raltetra").put("title", "Raltetra")
                .put("domain", SITE_HOST).put("domain_original", SITE_HOST)
                .put("logo", new JSONObject().put("original", "http://" + SITE_HOST + "/logo.png"))
                .put("is_simulator", false).put("qq", "800012345");
    }

    /** True when sig is the digest of the sorted "k=v" fields, the secret and (logged in) the pid's token. */
    public static boolean signed(Map<String, String> params, boolean login) {
        return signed(params, API_SECRET, login ? TOKENS.get(params.get("pid")) : null);
    }

    static boolean signed(Map<String, String> params, String secret, String token) {
        StringBuilder base = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sig")) {
                base.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        base.append(secret);
        if (token != null) {
            base.append(token);
        }
        return md5(base.toString()).equals(params.get("sig"));
    }

    static JSONObject error(int code, String msg) throws Exception {
        return new JSONObject().put("errcode", code).put("errmsg", msg);
    }

    /** Makes the data of one reply; org.json's put throws checked exceptions. */
    public interface Data {
        JSONObject make() throws Exception;
    }

    /** Wraps the data (or an error made by error()) in the API's reply shape. */
    public static void api(HttpExchange ex, Data maker) throws IOException {
        JSONObject reply;
        try {
            JSONObject data = maker.make();
            reply = data.has("errcode") ? data.put("version", 1) : new JSONObject().put("version", 1).put("errcode", 0).put("data", data);
        } catch (Exception e) {
            throw new IOException(e);
        }
        StandIn.reply(ex, "application/json; charset=utf-8", reply.toString());
    }

    static void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = StandIn.params(ex);
        if (path.equals("/device")) {
            boolean ok = signed(params, PAGE_SECRET, null);
            StandIn.reply(ex, ok ? 200 : 403, "text/html; charset=utf-8",
                    ("<html><body>" + (ok ? "sig ok: " + params.get("imei") : "bad sig") + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!path.equals("/")) {
            StandIn.reply(ex, 404, "text/html", "<html><body>not found</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String pid = "10001";
        String token = TOKENS.computeIfAbsent(pid, k -> UUID.randomUUID().toString().replace("-", ""));
        StringBuilder html = new StringBuilder("<html><body><h1>Raltetra</h1>\n");
        html.append(link("/?_LocalOperate=store_account&pid=" + pid + "&token=" + token, "login"));
        for (String code : CHANNELS) {
            html.append(link("/?_LocalOperate=ad&ad_channel_code=" + code, "wall " + code));
        }
        html.append(link("/device?_NeedDeviceData=true", "device data"));
        html.append(link("/?_openOutside=1", "open outside"));
        html.append(link("sms:10086", "sms"));
        html.append("</body></html>");
        StandIn.reply(ex, "text/html; charset=utf-8", html.toString());
    }

    static String link(String href, String text) {
        String url = href.startsWith("/") ? "http://" + SITE_HOST + href : href;
        return "<a href=\"" + url + "\">" + text + "</a><br/>\n";
    }

    /** The app's releases this server offers: the latest, and the oldest still allowed to run. */
    public static volatile String latestVersion = "1.1.0";
    public static volatile String oldestVersion = "1.0.0";
    /** pid -> push id bound by client/bind_push_id. */
    public static final Map<String, String> PUSH_IDS = new ConcurrentHashMap<>();
    /** Files uploaded through client/file, by name. */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    static void clientRoutes(HttpServer server) {
        StandIn.route(server, "/client/version", ex -> api(ex, () -> version(StandIn.params(ex))));
        StandIn.route(server, "/client/apps", ex -> api(ex, () -> apps(StandIn.params(ex))));
        StandIn.route(server, "/client/check_app", ex -> api(ex, () -> checkApp(StandIn.params(ex))));
        StandIn.route(server, "/client/launch_app", ex -> api(ex, () -> launchApp(StandIn.params(ex))));
        StandIn.route(server, "/client/file", ex -> api(ex, () -> file(StandIn.params(ex))));
        StandIn.route(server, "/client/bind_push_id", ex -> api(ex, () -> bindPushId(StandIn.params(ex))));
        StandIn.route(server, "/download/", SiteStandIn::download);
        StandIn.route(server, "/files/", SiteStandIn::uploaded);
        StandIn.route(server, "/logo.png", ex -> StandIn.reply(ex, 200, "image/png", logo()));
    }

    static JSONObject version(Map<String, String> params) throws Exception {
        if (!signed(params, false)) {
            return error(-1, "bad sig");
        }
        if (!"raltetra".equals(params.get("site_id"))) {
            return error(404, "no such site");
        }
        JSONObject android = new JSONObject().put("os", "android").put("latest_version", latestVersion)
                .put("oldest_version", oldestVersion).put("oldest_expire_timestamp", 0)
                .put("latest_version_description", "v" + latestVersion + " for " + params.get("market"))
                .put("download_url", "http://" + HOST + ":" + PORT + "/download/raltetra-" + latestVersion + ".apk");
        return new JSONObject().put("android", android);
    }

    static JSONObject apps(Map<String, String> params) throws Exception {
        if (!signed(params, true)) {
            return error(-1, "bad sig");
        }
        return new JSONObject().put("apps_type", Integer.parseInt(params.get("appsType")))
                .put("installed", count(params.get("installedAppsCurrent")))
                .put("running", count(params.get("runningAppsCurrent")));
    }

    static JSONObject checkApp(Map<String, String> params) throws Exception {
        if (!signed(params, true)) {
            return error(-1, "bad sig");
        }
        if (params.get("id") == null) {
            return error(400, "no id");
        }
        String status = "true".equals(params.get("isRunning")) ? "running" : "true".equals(params.get("isInstalled")) ? "installed"
                : "true".equals(params.get("isDownloaded")) ? "downloaded" : "none";
        return new JSONObject().put("id", params.get("id")).put("status", status);
    }

    static JSONObject launchApp(Map<String, String> params) throws Exception {
        if (!signed(params, true)) {
            return error(-1, "bad sig");
        }
        if (params.get("id") == null) {
            return error(400, "no id");
        }
        return new JSONObject().put("id", params.get("id")).put("launched", "true".equals(params.get("launchResult")));
    }

    /** The multipart field "file" is no part of the signature; a given md5 must match the bytes. */
    static JSONObject file(Map<String, String> params) throws Exception {
        Map<String, String> fields = new TreeMap<>(params);
        String content = fields.remove("file");
        if (!signed(fields, true)) {
            return error(-1, "bad sig");
        }
        if (content == null) {
            return error(400, "no file");
        }
        byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
        String md5 = md5(bytes);
        String given = params.get("md5");
        if (given != null && !given.isEmpty() && !given.equalsIgnoreCase(md5)) {
            return error(400, "md5 mismatch");
        }
        FILES.put(md5, bytes);
        return new JSONObject().put("url", "http://" + HOST + ":" + PORT + "/files/" + md5);
    }

    static JSONObject bindPushId(Map<String, String> params) throws Exception {
        if (!signed(params, true)) {
            return error(-1, "bad sig");
        }
        String pushId = params.get("push_id");
        if (pushId == null || pushId.isEmpty()) {
            return error(400, "no push_id");
        }
        PUSH_IDS.put(params.get("pid"), pushId);
        return new JSONObject().put("push_id", pushId).put("channel_id", params.get("channel_id"));
    }

    static int count(String list) {
        return list == null || list.isEmpty() ? 0 : list.split("@").length;
    }

    /** The APK of /download/raltetra-<version>.apk, honouring "Range: bytes=N-" for resumed downloads. */
    static void download(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/download/".length());
        if (!name.equals("raltetra-" + latestVersion + ".apk")) {
            StandIn.reply(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        serve(ex, apk(latestVersion), "application/vnd.android.package-archive");
    }

    static void uploaded(HttpExchange ex) throws IOException {
        byte[] bytes = FILES.get(ex.getRequestURI().getPath().substring("/files/".length()));
        if (bytes == null) {
            StandIn.reply(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        serve(ex, bytes, "application/octet-stream");
    }

    /** The site's logo that client/site names: a plain 64x48 PNG. */
    static byte[] logo() throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x2E7D32));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    static void serve(HttpExchange ex, byte[] body, String type) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            StandIn.reply(ex, 200, type, body);
            return;
        }
        int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        if (from >= body.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            StandIn.reply(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        StandIn.reply(ex, 206, type, Arrays.copyOfRange(body, from, body.length));
    }

    static final long RELEASE_TIME = 1767225600000L;

    /** A small APK-shaped zip naming the release, padded so the download reports progress. */
    static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
            manifest.setTime(RELEASE_TIME);
            zip.putNextEntry(manifest);
            zip.write(("<manifest package=\"com.raltetra.browser\" android:versionName=\"" + version + "\"/>").getBytes(StandardCharsets.UTF_8));
            ZipEntry pad = new ZipEntry("assets/release.bin");
            pad.setMethod(ZipEntry.STORED);
            pad.setTime(RELEASE_TIME);
            byte[] data = new byte[128 * 1024];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (i * 31 + version.hashCode());
            }
            CRC32 crc = new CRC32();
            crc.update(data);
            pad.setSize(data.length);
            pad.setCrc(crc.getValue());
            zip.putNextEntry(pad);
            zip.write(data);
        }
        return bytes.toByteArray();
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
