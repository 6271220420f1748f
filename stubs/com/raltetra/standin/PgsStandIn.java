package com.raltetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the servers of the "PGS.ADS" offer-wall family (com.renvadex.ads, net.quatatec.ads,
 * com.sydedor.AdPublisher), which can't be had here: the XML calls (connect, amounts kept per app and
 * user, install request, ad action and activation feedback), the wall, detail and banner pages, the
 * offers' APKs, and Sydedor's sign-in and install feedback. Answers come from what is sent and from
 * its own offers.
 */
public class PgsStandIn {
    /** adserver.example: Renvadex's API; api.offers.example: its wall; api.adserver.example: Quatatec's wall; api.offerwall.example: Quatatec's API and Sydedor. */
    public static final String[] HOSTS = {"adserver.example", "api.offers.example", "api.adserver.example", "api.offerwall.example"};
    static final String CURRENCY = "金币";
    /** adAppId, name, package, target activity, ms in front, points */
    static final String[][] OFFERS = {
            {"101", "Demo Reader", "com.example.demoreader", "com.example.demoreader.BookActivity", "2000", "30"},
            {"102", "Demo Notes", "com.example.demonotes", "com.example.demonotes.NoteActivity", "1000", "20"}};
    static final Map<String, String> CONFIG = Map.of("exchange_rate", "100", "wall_title", "热门应用推荐");
    static final float SIGN_IN_POINTS = 5;

    static final Map<String, Float> TOTALS = new HashMap<>();
    static final Map<String, String[]> REQUESTS = new HashMap<>();
    static final Map<String, boolean[]> STATES = new HashMap<>();
    /** "app|user|adAppId" of the offers already paid */
    static final Set<String> PAID = new HashSet<>();
    static final List<String[]> RECEIVED = new ArrayList<>();
    static final AtomicInteger IDS = new AtomicInteger(1000);

    public static synchronized void start() {
        for (String host : HOSTS) {
            HttpServer server = StandIn.server(host, 80);
            StandIn.route(server, "/", ex -> handle(host, ex));
        }
    }

    /** The query strings received on a path, oldest first. */
    public static synchronized List<String> received(String path) {
        List<String> out = new ArrayList<>();
        for (String[] r : RECEIVED) {
            if (r[0].equals(path)) {
                out.add(r[1]);
            }
        }
        return out;
    }

    static void handle(String host, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = StandIn.params(ex);
        String body;
        synchronized (PgsStandIn.class) {
            RECEIVED.add(new String[] {path, String.valueOf(ex.getRequestURI().getRawQuery())});
            if (path.startsWith("/apk/") && path.endsWith(".apk")) {
                StandIn.reply(ex, 200, "application/vnd.android.package-archive", apk(path.substring(5)));
                return;
            }
            body = answer(host, path, p);
        }
        if (body == null) {
            StandIn.reply(ex, 404, "text/plain", new byte[0]);
        } else {
            StandIn.reply(ex, body.startsWith("<html") ? "text/html; charset=utf-8" : "text/xml; charset=utf-8", body);
        }
    }

    static String answer(String host, String path, Map<String, String> p) {
        String appId = p.getOrDefault("app_id", "");
        String user = appId + "|" + p.getOrDefault("userID", "");
        switch (path) {
            case "/AdPublisherConnect":
                return appId.isEmpty() ? fail("missing app_id") : xml("<Success>true</Success>");
            case "/GetAmount":
                return amount(user, 0);
            case "/AddAmount":
            case "/SpendAmount": {
                float amount;
                try {
                    amount = Float.parseFloat(p.get("amount"));
                } catch (Exception e) {
                    return fail("invalid amount");
                }
                if (amount <= 0) {
                    return fail("invalid amount");
                }
                if (path.equals("/SpendAmount") && amount > total(user)) {
                    return fail("insufficient amount: " + total(user));
                }
                return amount(user, path.equals("/AddAmount") ? amount : -amount);
            }
            case "/android/AppConfig":
                return CONFIG.getOrDefault(p.getOrDefault("config_key", ""), "");
            case "/android/AdsOffers":
                return wall(p);
            case "/android/AppInfo":
                return detail(host.equals("api.offers.example") ? "adserver.example" : "api.offerwall.example", p);
            case "/android/banner":
                return appId.isEmpty() ? null : "<html><body><a href=\"" + installLink("adserver.example", OFFERS[1], p)
                        + "\">" + OFFERS[1][1] + "</a></body></html>";
            case "/RequestInstall":
                return requestInstall(host, p);
            case "/AdActionRequest.ashx":
            case "/ActivityFeedback":
                return action(path, p);
            case "/AdPublisher/AdsOffers":
                return sydedorWall(appId, user, p.getOrDefault("userID", ""));
            case "/AdPublisher/SignIn": {
                float total = add(user, SIGN_IN_POINTS);
                return "<html><body><script>window.Interface.signInFromWeb('" + CURRENCY + "', " + SIGN_IN_POINTS + ", "
                        + total + ", 'SIGN" + IDS.incrementAndGet() + "');</script></body></html>";
            }
            case "/AdPublisher/InstallFeedback":
                return xml("<Success>" + !p.getOrDefault("package_name", "").isEmpty() + "</Success>");
            default:
                return null;
        }
    }

    static String wall(Map<String, String> p) {
        StringBuilder sb = new StringBuilder("<html><body>");
        for (String[] o : OFFERS) {
            sb.append("<button onclick=\"window.Interface.appInfo('android/AppInfo?ad_app_id=").append(o[0])
                    .append("&app_id=").append(p.getOrDefault("app_id", "")).append("&userID=")
                    .append(p.getOrDefault("userID", "")).append("&udid=").append(p.getOrDefault("udid", ""))
                    .append("','").append(o[2]).append("','1')\">").append(o[1]).append(" +").append(o[5])
                    .append("</button>");
        }
        return sb.append("</body></html>").toString();
    }

    /** Sydedor's wall: sign-in, and each offer's APK link, which the page's script turns into "open" once installed. */
    static String sydedorWall(String appId, String user, String userId) {
        StringBuilder sb = new StringBuilder("<html><body><p>" + CURRENCY + ": " + total(user)
                + "</p><a href=\"/AdPublisher/SignIn?app_id=" + appId + "&userID=" + userId + "\">签到</a><ul>");
        for (String[] o : OFFERS) {
            sb.append("<li>").append(o[1]).append(" <a href=\"http://api.offerwall.example/apk/").append(o[2])
                    .append(".apk\" data-pkg=\"").append(o[2]).append("\">下载</a></li>");
        }
        return sb.append("</ul><script>var links = document.querySelectorAll('a[data-pkg]');"
                + "for (var i = 0; i < links.length; i++) { var pkg = links[i].getAttribute('data-pkg');"
                + " if (Interface.isPackageInstalled(pkg) > 0) { links[i].href = \"javascript:Interface.openPackage('\" + pkg"
                + " + \"')\"; links[i].textContent = '打开'; } }</script></body></html>").toString();
    }

    static String detail(String apiHost, Map<String, String> p) {
        String[] offer = offer(p.get("ad_app_id"));
        if (offer == null) {
            return null;
        }
        return "<html><body><h1>" + offer[1] + "</h1><a href=\"" + installLink(apiHost, offer, p) + "\">"
                + ("true".equals(p.get("isInstall")) ? "打开" : "安装") + "</a></body></html>";
    }

    static String installLink(String apiHost, String[] offer, Map<String, String> p) {
        return "http://" + apiHost + "/RequestInstall?ad_app_id=" + offer[0] + "&app_id=" + p.getOrDefault("app_id", "")
                + "&userID=" + p.getOrDefault("userID", "");
    }

    static String requestInstall(String host, Map<String, String> p) {
        String[] offer = offer(p.get("ad_app_id"));
        if (offer == null) {
            return fail("unknown ad_app_id");
        }
        String id = String.valueOf(IDS.incrementAndGet());
        REQUESTS.put(id, new String[] {p.getOrDefault("app_id", ""), p.getOrDefault("userID", ""), offer[0]});
        STATES.put(id, new boolean[3]);
        return xml("<Success>true</Success><AppUrl>http://" + host + "/apk/" + offer[2] + ".apk</AppUrl><AdAppID>"
                + offer[0] + "</AdAppID><AppName>" + offer[1] + "</AppName><AppInstallVerifier>" + offer[2]
                + "</AppInstallVerifier><ActivityVerifier>" + offer[3] + "</ActivityVerifier><InstallRequestID>" + id
                + "</InstallRequestID><ActivityTime>" + offer[4] + "</ActivityTime>");
    }

    /** An ad action marks the activity or the time as done; the feedback then credits the offer once per user. */
    static String action(String path, Map<String, String> p) {
        String id = p.getOrDefault("installRequestID", "");
        String[] req = REQUESTS.get(id);
        if (req == null || !req[0].equals(p.get("app_id")) || !req[1].equals(p.get("userID"))) {
            return fail("unknown installRequestID");
        }
        boolean[] state = STATES.get(id);
        String user = req[0] + "|" + req[1];
        float received = 0;
        if (path.equals("/AdActionRequest.ashx")) {
            if ("activity".equals(p.get("type"))) {
                state[0] = true;
            } else if ("times".equals(p.get("type"))) {
                state[1] = true;
            } else {
                return fail("unknown type");
            }
        } else if (!state[0] || !state[1]) {
            return fail("activation not complete");
        } else if (state[2] || !PAID.add(user + "|" + req[2])) {
            return fail("already rewarded");
        } else {
            state[2] = true;
            received = Float.parseFloat(offer(req[2])[5]);
            add(user, received);
        }
        return xml("<Success>true</Success><CurrencyName>" + CURRENCY + "</CurrencyName><ReceiveAmount>" + received
                + "</ReceiveAmount><TotalAmount>" + total(user) + "</TotalAmount><ServerOrderID>" + (state[2] ? "ORD" + id : "")
                + "</ServerOrderID><AppID>" + req[0] + "</AppID><Activity>" + state[0] + "</Activity><Times>" + state[1]
                + "</Times>");
    }

    static String[] offer(String adAppId) {
        for (String[] o : OFFERS) {
            if (o[0].equals(adAppId)) {
                return o;
            }
        }
        return null;
    }

    static float total(String user) {
        return TOTALS.getOrDefault(user, 0f);
    }

    static float add(String user, float amount) {
        TOTALS.put(user, total(user) + amount);
        return total(user);
    }

    static String amount(String user, float change) {
        return xml("<Success>true</Success><Amount>" + add(user, change) + "</Amount><CurrencyName>" + CURRENCY
                + "</CurrencyName>");
    }

    static String fail(String msg) {
        return xml("<Success>false</Success><ErrorMsg>" + msg + "</ErrorMsg>");
    }

    static String xml(String inner) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response>" + inner + "</Response>";
    }

    /** The offer's APK: a small file made from its package name. */
    static byte[] apk(String name) {
        byte[] seed = ("PK" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] out = new byte[4096];
        for (int i = 0; i < out.length; i++) {
            out[i] = seed[i % seed.length];
        }
        return out;
    }
}
