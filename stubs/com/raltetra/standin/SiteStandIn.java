package com.raltetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
