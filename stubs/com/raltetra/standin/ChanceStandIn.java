package com.raltetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the server of the in-tree pop-up / banner / more-game / points ad SDK
 * (com.ralnevio.v4.moregame, "chance" channel), which can't be had here. It answers the SDK's
 * requests to http://service.adserver.example from its own catalogue: /core/url (the ad fetch by
 * adtype, the "show more" list, the task list and the earned tasks), /core/counter (the SDK's logs,
 * counted per list), /core/predown, and serves the ad pages' APKs (real minimal packages,
 * StandIn.apk) under /apk/ and their H5 pages under /h5/. A task counts as earned for a pid once
 * its APK was downloaded through the link the task list gave that pid.
 */
public class ChanceStandIn {
    public static final String HOST = "service.adserver.example";
    static final String BASE = "http://" + HOST;
    /** package, name, APK file */
    static final String[][] APPS = {{"com.example.puzzle", "Puzzle", "puzzle.apk"},
            {"com.example.racer", "Racer", "racer.apk"}, {"com.example.farm", "Farm", "farm.apk"}};
    /** task id, index into APPS, coins */
    static final Object[][] TASKS = {{1, 0, 10.0}, {2, 1, 2.5}};

    /** Logs received, per list name. */
    public static final Map<String, AtomicInteger> COUNTERS = new ConcurrentHashMap<>();
    /** pid -> task ids earned. */
    static final Map<String, Set<Integer>> EARNED = new ConcurrentHashMap<>();

    public static synchronized HttpServer start() {
        HttpServer server = StandIn.server(HOST, 80);
        StandIn.route(server, "/core/url", ex -> json(ex, () -> url(StandIn.params(ex))));
        StandIn.route(server, "/core/counter", ex -> json(ex, () -> new JSONObject().put("result", true).put("count",
                COUNTERS.computeIfAbsent(String.valueOf(StandIn.params(ex).get("list")), k -> new AtomicInteger())
                        .incrementAndGet())));
        StandIn.route(server, "/core/predown", ex -> json(ex, ChanceStandIn::predown));
        StandIn.route(server, "/core/market.apk", ex -> apk(ex, "com.shen.market", "Market"));
        StandIn.route(server, "/apk/", ChanceStandIn::download);
        StandIn.route(server, "/h5/", ex -> StandIn.reply(ex, "text/html; charset=utf-8", "<html><body><h1>"
                + ex.getRequestURI().getPath().substring(4) + "</h1><a href='coco://close'>Close</a></body></html>"));
        return server;
    }

    static void json(HttpExchange ex, Callable<JSONObject> answer) throws IOException {
        try {
            StandIn.reply(ex, "application/json", answer.call().toString());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            StandIn.reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static JSONObject url(Map<String, String> p) throws JSONException {
        String pid = p.get("pid");
        if (pid == null || pid.isEmpty()) {
            return new JSONObject().put("result", false).put("err", 1006).put("ver", 1);
        }
        int adType = Integer.parseInt(p.getOrDefault("adtype", "1"));
        String evt = p.getOrDefault("evt", "1");
        if (adType == 6) {
            return tasks(pid, "2".equals(evt));
        }
        if ("9".equals(evt)) {
            int from = Integer.parseInt(p.getOrDefault("sp", "0"));
            int to = Math.min(APPS.length, Integer.parseInt(p.getOrDefault("ep", "" + APPS.length)));
            JSONArray apps = new JSONArray();
            for (int i = Math.max(0, from); i < to; i++) {
                apps.put(new JSONObject().put("pkg", APPS[i][0]).put("name", APPS[i][1]).put("durl", apkUrl(i, pid, 0)));
            }
            return new JSONObject().put("result", true).put("datas", apps);
        }
        String size = adType == 1 ? "640x100" : adType == 2 ? "600x500" : null;
        JSONObject item = new JSONObject().put("ad", page(adType, pid)).put("adinfo", "appid=" + APPS[0][0] + "&adid=" + adType + "01&");
        return new JSONObject().put("result", true).put("err", 0).put("refresh", 3600).put("size", size)
                .put("baseurl", BASE + "/").put("datas", new JSONArray().put(item));
    }

    /** The list of tasks, or (earned) only those the pid has earned. */
    static JSONObject tasks(String pid, boolean earned) throws JSONException {
        JSONArray datas = new JSONArray();
        Set<Integer> done = EARNED.getOrDefault(pid, Set.of());
        for (Object[] t : TASKS) {
            if (!earned || done.contains((Integer) t[0])) {
                datas.put(new JSONObject().put("ad", "taskid=" + t[0]).put("coins", t[2])
                        .put("name", APPS[(Integer) t[1]][1]).put("durl", apkUrl((Integer) t[1], pid, (Integer) t[0])));
            }
        }
        return new JSONObject().put("result", true).put("datas", datas);
    }

    static String apkUrl(int app, String pid, int task) {
        return BASE + "/apk/" + APPS[app][2] + "?pid=" + pid + "&task=" + task + "#pkg=" + APPS[app][0];
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The ad page of each ad type; its links are the coco:// requests the SDK handles. */
    static String page(int adType, String pid) {
        StringBuilder sb = new StringBuilder("<html><body onload=\"location.href='coco://onload'\">");
        String apk = apkUrl(0, pid, 0);
        if (adType == 1 || adType == 2) {
            sb.append("<a id='ad' href='coco://click?clicktype=1&durl=").append(enc(apk)).append("'>")
                    .append(adType == 1 ? "Banner: " : "Pop-up: ").append(APPS[0][1]).append("</a>")
                    .append("<a id='more' href='coco://openmoregame'>More</a>")
                    .append("<a id='h5' href='coco://openh5?redirect=").append(enc(BASE + "/h5/news.html")).append("'>News</a>");
        } else if (adType == 3) {
            sb.append("<h1>More games</h1><script>function setButton(s){}</script>");
            for (int i = 0; i < APPS.length; i++) {
                sb.append("<a class='install' href='coco://install?packagename=").append(APPS[i][0]).append("&durl=")
                        .append(enc(apkUrl(i, pid, 0))).append("&evt=7'>").append(APPS[i][1]).append("</a>")
                        .append("<a class='start' href='coco://start?packagename=").append(APPS[i][0]).append("'>Open</a>");
            }
            sb.append("<a id='apps' href='coco://apps?apps=").append(APPS[0][0]).append(",").append(APPS[1][0])
                    .append("&callback=setApps'>State</a><a id='showmore' href='coco://showmore?start=1&end=3&callback=more'>More</a>");
        } else {
            sb.append("<h1>Earn points</h1><a id='task' href='coco://task?callback=showTasks'>Tasks</a>");
            for (Object[] t : TASKS) {
                sb.append("<a class='taskclick' href='coco://taskclick?durl=").append(enc(apkUrl((Integer) t[1], pid, (Integer) t[0])))
                        .append("&evt=5'>").append(APPS[(Integer) t[1]][1]).append(" +").append(t[2]).append("</a>");
            }
        }
        return sb.append("<a id='close' href='coco://close'>Close</a></body></html>").toString();
    }

    static JSONObject predown() throws JSONException {
        JSONArray datas = new JSONArray();
        for (int i = 0; i < APPS.length; i++) {
            datas.put(new JSONObject().put("pkg", APPS[i][0]).put("name", APPS[i][1]).put("durl", apkUrl(i, "", 0))
                    .put("images", "[]"));
        }
        return new JSONObject().put("result", true).put("datas", datas);
    }

    static void download(HttpExchange ex) throws IOException {
        String file = ex.getRequestURI().getPath().substring("/apk/".length());
        Map<String, String> p = StandIn.params(ex);
        for (int i = 0; i < APPS.length; i++) {
            if (APPS[i][2].equals(file)) {
                int task = Integer.parseInt(p.getOrDefault("task", "0"));
                if (task > 0 && p.get("pid") != null) {
                    EARNED.computeIfAbsent(p.get("pid"), k -> ConcurrentHashMap.newKeySet()).add(task);
                }
                apk(ex, APPS[i][0], APPS[i][1]);
                return;
            }
        }
        StandIn.reply(ex, 404, "text/plain", "no such apk".getBytes(StandardCharsets.UTF_8));
    }

    static void apk(HttpExchange ex, String pkg, String label) throws IOException {
        StandIn.reply(ex, 200, "application/vnd.android.package-archive", StandIn.apk(pkg, label));
    }
}
