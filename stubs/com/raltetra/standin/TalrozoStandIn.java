/*
 * Stands for the Talrozo offer-wall server (api.talrozo.example), which can't be had: it registers an app's
 * users, keeps each user's score from the award/consume/adcomplete calls it is sent, serves the wall page with
 * its offers and the offers' APKs.
 */
package com.raltetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public final class TalrozoStandIn {

	static final String HOST = "api.talrozo.example";
	static final String BASE = "http://" + HOST + "/sdk/";
	static final String UNIT = "金币";

	/** registered apps: appid -> app name */
	private static final Map<String, String> APPS = new HashMap<>();
	/** offers: advid -> {name, package, page to experience, award} */
	private static final Map<String, String[]> OFFERS = new HashMap<>();
	static {
		APPS.put("8d3f5a6c21e04b7f", "Raltetra");
		OFFERS.put("301", new String[] { "Gem Puzzle", "com.example.gempuzzle", "com.example.gempuzzle.PlayActivity", "120" });
		OFFERS.put("302", new String[] { "Note Book", "com.example.notebook", "com.example.notebook.EditActivity", "80" });
	}

	/** appid/client -> uid */
	private static final Map<String, String> USERS = new HashMap<>();
	private static final Map<String, String> USER_APP = new HashMap<>();
	private static final Map<String, String> USER_CLIENT = new HashMap<>();
	private static final Map<String, Integer> SCORES = new HashMap<>();
	/** uid/advid -> token handed out on the wall page */
	private static final Map<String, String> TOKENS = new HashMap<>();
	private static final Set<String> COMPLETED = new HashSet<>();
	private static final SecureRandom RANDOM = new SecureRandom();

	private TalrozoStandIn() {
	}

	public static synchronized void start() {
		HttpServer server = StandIn.server(HOST, 80);
		route(server, "/sdk/init", TalrozoStandIn::init);
		route(server, "/sdk/wall", TalrozoStandIn::wall);
		route(server, "/sdk/totalscore", ex -> score(ex, "totalscore"));
		route(server, "/sdk/awardscore", ex -> score(ex, "awardscore"));
		route(server, "/sdk/consumescore", ex -> score(ex, "consumescore"));
		route(server, "/sdk/adcomplete", TalrozoStandIn::adcomplete);
		route(server, "/sdk/sensor", ex -> {
			Map<String, String> p = StandIn.params(ex);
			json(ex, user(p) == null ? error(401, "用户未注册") : new JSONObject().put("status", 200));
		});
		route(server, "/sdk/apk/", TalrozoStandIn::apk);
	}

	private interface Handler {
		void handle(HttpExchange ex) throws Exception;
	}

	private static void route(HttpServer server, String path, Handler handler) {
		StandIn.route(server, path, ex -> {
			try {
				handler.handle(ex);
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException(e);
			}
		});
	}

	private static void init(HttpExchange ex) throws Exception {
		Map<String, String> p = StandIn.params(ex);
		JSONObject reply = checkApp(p);
		if (reply == null) {
			String client = p.getOrDefault("client_uid", "");
			String uid = register(p.get("appid"), client.isEmpty() ? p.getOrDefault("imei", "") : client);
			reply = new JSONObject().put("status", 200).put("uid", uid)
					.put("appid", p.get("appid")).put("appname", APPS.get(p.get("appid")));
		}
		json(ex, reply);
	}

	/** The wall page: the user's score and the offers, with the links the SDK's WebView hooks. */
	private static void wall(HttpExchange ex) throws Exception {
		Map<String, String> p = StandIn.params(ex);
		JSONObject error = checkApp(p);
		String uid = p.getOrDefault("uid", "");
		if (error == null && uid.isEmpty() && !p.getOrDefault("client_uid", "").isEmpty()) {
			uid = register(p.get("appid"), p.get("client_uid"));
		}
		if (error == null && (uid = known(uid)) == null) {
			error = error(401, "用户未注册");
		}
		if (error != null) {
			StandIn.reply(ex, 403, "text/html; charset=utf-8", error.optString("errormsg").getBytes("utf-8"));
			return;
		}
		StringBuilder html = new StringBuilder("<html><body><h1>" + APPS.get(p.get("appid")) + "</h1>");
		html.append("<p>用户 ").append(USER_CLIENT.get(uid)).append(" : ").append(score(uid)).append(UNIT).append("</p><ul>");
		for (Map.Entry<String, String[]> offer : OFFERS.entrySet()) {
			String[] o = offer.getValue();
			String data = new JSONObject().put("advid", offer.getKey()).put("advname", o[0]).put("package", o[1])
					.put("token", token(uid, offer.getKey())).put("comrequire", "体验2分钟").put("compage", o[2])
					.put("download", BASE + "apk/" + offer.getKey() + ".apk").toString();
			html.append("<li>").append(o[0]).append(" +").append(o[3]).append(UNIT)
					.append(" <a href=\"").append(BASE).append("wall?a=download&data=")
					.append(URLEncoder.encode(data, "utf-8")).append("\">下载</a>")
					.append(" <a href=\"talrozo:open:").append(o[1]).append("\">打开</a></li>");
		}
		html.append("</ul><a href=\"talrozo:return\">返回</a></body></html>");
		StandIn.reply(ex, "text/html; charset=utf-8", html.toString());
	}

	private static void score(HttpExchange ex, String action) throws Exception {
		Map<String, String> p = StandIn.params(ex);
		String uid = user(p);
		JSONObject reply = checkApp(p);
		if (reply == null && uid == null) {
			reply = error(401, "用户未注册");
		}
		if (reply == null) {
			synchronized (TalrozoStandIn.class) {
				int total = score(uid);
				if ("totalscore".equals(action)) {
					reply = ok(total);
				} else {
					String key = "awardscore".equals(action) ? "award" : "consume";
					int amount = number(p.get(key));
					if (amount <= 0) {
						reply = error(400, "积分数值错误");
					} else if ("consume".equals(key) && amount > total) {
						reply = error(400, "积分不足，当前 " + total + UNIT);
					} else {
						total += "award".equals(key) ? amount : -amount;
						SCORES.put(uid, total);
						reply = ok(total).put(key, amount);
					}
				}
			}
		}
		json(ex, reply);
	}

	private static void adcomplete(HttpExchange ex) throws Exception {
		Map<String, String> p = StandIn.params(ex);
		String uid = user(p);
		String advid = p.getOrDefault("adid", "");
		String[] offer = OFFERS.get(advid);
		JSONObject reply = checkApp(p);
		if (reply == null && uid == null) {
			reply = error(401, "用户未注册");
		} else if (reply == null && (offer == null || !p.getOrDefault("token", "").equals(TOKENS.get(uid + "/" + advid)))) {
			reply = error(400, "无效的广告");
		} else if (reply == null && number(p.get("expcount")) < 1) {
			reply = error(400, "尚未体验");
		}
		if (reply == null) {
			synchronized (TalrozoStandIn.class) {
				if (!COMPLETED.add(uid + "/" + advid)) {
					reply = error(400, "已经获得过该奖励");
				} else {
					int award = Integer.parseInt(offer[3]);
					SCORES.put(uid, score(uid) + award);
					reply = ok(score(uid)).put("award", award).put("appid", advid).put("appname", offer[0]);
				}
			}
		}
		json(ex, reply);
	}

	/** An offer's APK: a zip naming the offer's package. */
	private static void apk(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		String[] offer = OFFERS.get(path.substring(path.lastIndexOf('/') + 1).replace(".apk", ""));
		if (offer == null) {
			StandIn.reply(ex, 404, "text/plain", "no such apk".getBytes("utf-8"));
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(("<manifest package=\"" + offer[1] + "\"/>").getBytes("utf-8"));
			zip.closeEntry();
		}
		StandIn.reply(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray());
	}

	/** null when the app is registered and the request is signed with its appid, uid and nonce */
	private static JSONObject checkApp(Map<String, String> p) throws Exception {
		String appid = p.getOrDefault("appid", "");
		if (!APPS.containsKey(appid)) {
			return error(404, "应用不存在");
		}
		String sign = sha1(appid + p.getOrDefault("uid", "") + p.getOrDefault("nonce", ""));
		return sign.equalsIgnoreCase(p.getOrDefault("sign", "")) ? null : error(403, "签名错误");
	}

	private static synchronized String register(String appid, String client) {
		String uid = USERS.get(appid + "/" + client);
		if (uid == null) {
			uid = "tz" + new BigInteger(48, RANDOM).toString(16);
			USERS.put(appid + "/" + client, uid);
			USER_APP.put(uid, appid);
			USER_CLIENT.put(uid, client);
		}
		return uid;
	}

	private static synchronized String known(String uid) {
		return USER_APP.containsKey(uid) ? uid : null;
	}

	private static String user(Map<String, String> p) {
		String uid = known(p.getOrDefault("uid", ""));
		return uid != null && USER_APP.get(uid).equals(p.get("appid")) ? uid : null;
	}

	private static synchronized String token(String uid, String advid) {
		return TOKENS.computeIfAbsent(uid + "/" + advid, k -> new BigInteger(64, RANDOM).toString(16));
	}

	private static synchronized int score(String uid) {
		return SCORES.getOrDefault(uid, 0);
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static JSONObject ok(int total) throws Exception {
		return new JSONObject().put("status", 200).put("totalscore", total).put("unit", UNIT);
	}

	private static JSONObject error(int status, String message) throws Exception {
		return new JSONObject().put("status", status).put("errormsg", message);
	}

	private static void json(HttpExchange ex, JSONObject reply) throws Exception {
		StandIn.reply(ex, "application/json; charset=utf-8", reply.toString());
	}

	private static String sha1(String s) {
		try {
			return String.format("%040x", new BigInteger(1,
					MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
