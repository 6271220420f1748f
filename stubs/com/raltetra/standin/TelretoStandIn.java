package com.raltetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands for the telreto ("Ads8") ad server, which can't be had: the points API (points per
 * device), the points wall's app lists and app details, the banner / pop-up ad, the monitor
 * notices (an installed wall app earns its task's points, once per device), and the icons, ad
 * image and APKs those name. Every request is a form POST with one field requestParams=JSON;
 * every reply is {code, message, data}.
 */
public class TelretoStandIn {
	static final String POINTS_HOST = "points.example";
	static final String WALL_HOST = "api.pointwall.example";
	static final String AD_HOST = "u.adhost.example";
	static final String WALL = "http://" + WALL_HOST;
	static final String AD = "http://" + AD_HOST;
	static final String BACKGROUND = "#ff6600";
	static final int PAGE_SIZE = 5;

	/** the token each points operation carries in its query string */
	private static final Map<String, String> POINT_OPS = new HashMap<String, String>();
	static {
		POINT_OPS.put("WGtVYF59BW1cZ1lAdS8UyBUcgcwVmZQZFx9AXcFIgcvUiYGNFY9VwhVNQA3BSc=", "query");
		POINT_OPS.put("VWZXYld0AmoAO1dxAXJQdlptBTVXYwEgUCZUcwEpWCwENgVuUA8FbQcgUnA=", "spend");
		POINT_OPS.put("VmVSZ1Z1B28ONVhXcY8VCcHIVJlU2NQZAkoUCYFIlR8VSFSYAFqVwhUOlNv", "award");
		POINT_OPS.put("WGtSZ1JxUzsNNlVzBnUDJVptXm5SZg0sViBVcgIqVSEDMQFqA1wDZwU7VWYEMgQj", "reset");
	}
	/** the wall list each token asks for (the deep-task tab and the others) */
	private static final Map<String, Integer> WALL_LISTS = new HashMap<String, Integer>();
	static {
		WALL_LISTS.put("BTZRZAckVT0MNVJxUyIBClp8AD9Tdwg7Ul1bfQEXcY8A2MBM1ZyCH8HYVJ5", 2);
		WALL_LISTS.put("U2AANQUmBGwMNVh7BndQWwEkUm1Qaw46", 1);
	}

	/** the apps of the wall: id, name, points, list */
	private static final String[][] APPS = {
			{ "101", "Daily Notes", "50", "1" },
			{ "102", "Photo Frame", "80", "1" },
			{ "103", "Word Quiz", "30", "1" },
			{ "201", "Step Counter", "200", "2" },
	};

	private static final Map<String, Integer> points = new HashMap<String, Integer>();
	/** the device each wall list was sent for, by the list's requestId */
	private static final Map<String, String> listDevices = new HashMap<String, String>();
	/** "device app" of the wall tasks already credited */
	private static final Set<String> credited = new HashSet<String>();
	private static final List<String> notices = Collections.synchronizedList(new ArrayList<String>());
	private static byte[] png;

	public static synchronized void start() {
		HttpServer p = StandIn.server(POINTS_HOST, 80);
		StandIn.route(p, "/api/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, pointsApi(ex));
			}
		});
		HttpServer w = StandIn.server(WALL_HOST, 80);
		StandIn.route(w, "/17un/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, wall(ex));
			}
		});
		StandIn.route(w, "/detail/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, detail(ex));
			}
		});
		HttpServer a = StandIn.server(AD_HOST, 80);
		StandIn.route(a, "/ad/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, ad(ex));
			}
		});
		HttpHandler monitor = new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, monitor(ex));
			}
		};
		HttpHandler files = new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				if (path.endsWith(".png")) {
					StandIn.reply(ex, 200, "image/png", png());
				} else if (path.endsWith(".apk") && apk(name(path)) != null) {
					StandIn.reply(ex, 200, "application/vnd.android.package-archive", apk(name(path)));
				} else {
					StandIn.reply(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
				}
			}
		};
		for (HttpServer s : new HttpServer[] { w, a }) {
			StandIn.route(s, "/monitor/", monitor);
			StandIn.route(s, "/img/", files);
			StandIn.route(s, "/apk/", files);
		}
	}

	/** the monitor notices received, as "kind id requestId" */
	public static List<String> notices() {
		synchronized (notices) {
			return new ArrayList<String>(notices);
		}
	}

	/** the package name of the APK served for an app id */
	public static String packageOf(String appId) {
		return "com.example.telreto.app" + appId;
	}

	private static JSONObject request(Map<String, String> params) throws JSONException {
		String json = params.get("requestParams");
		return new JSONObject(json == null ? "{}" : json);
	}

	private static void answer(HttpExchange ex, JSONObject reply) throws IOException {
		StandIn.reply(ex, "application/json; charset=UTF-8", reply.toString());
	}

	private static JSONObject result(int code, String message, Object data) {
		JSONObject o = new JSONObject();
		try {
			o.put("code", code);
			o.put("message", message);
			if (data != null) {
				o.put("data", data);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	static JSONObject pointsApi(HttpExchange ex) throws IOException {
		try {
			Map<String, String> params = StandIn.params(ex);
			String op = POINT_OPS.get(params.get("token"));
			JSONObject req = request(params);
			String device = req.optString("deviceId");
			if (op == null) {
				return result(404, "unknown operation", null);
			}
			if (device.length() == 0) {
				return result(400, "deviceId missing", null);
			}
			synchronized (points) {
				int balance = points.containsKey(device) ? points.get(device) : 0;
				if (op.equals("spend")) {
					int spend = req.optInt("spendPoints", -1);
					if (spend <= 0) {
						return result(400, "spendPoints must be positive", null);
					}
					if (spend > balance) {
						return result(402, "not enough points", null);
					}
					balance -= spend;
				} else if (op.equals("award")) {
					int add = req.optInt("addPoints", -1);
					if (add <= 0) {
						return result(400, "addPoints must be positive", null);
					}
					balance += add;
				} else if (op.equals("reset")) {
					balance = 0;
				}
				points.put(device, balance);
				if (op.equals("reset")) {
					return result(200, "ok", null);
				}
				return result(200, "ok", new JSONObject().put("currentPoints", String.valueOf(balance)));
			}
		} catch (JSONException e) {
			return result(400, "bad requestParams", null);
		}
	}

	static JSONObject wall(HttpExchange ex) throws IOException {
		try {
			Map<String, String> params = StandIn.params(ex);
			Integer list = WALL_LISTS.get(params.get("token"));
			JSONObject req = request(params);
			if (list == null) {
				return result(404, "unknown list", null);
			}
			int page = Math.max(1, req.optInt("currentPage", 1));
			JSONArray apps = new JSONArray();
			int index = 0;
			for (String[] app : APPS) {
				if (Integer.parseInt(app[3]) != list) {
					continue;
				}
				if (index >= (page - 1) * PAGE_SIZE && index < page * PAGE_SIZE) {
					apps.put(pointApp(app));
				}
				index++;
			}
			JSONObject data = new JSONObject();
			data.put("id", req.optString("id"));
			data.put("requestId", UUID.randomUUID().toString());
			JSONObject device = req.optJSONObject("device");
			if (device != null && device.optString("id").length() > 0) {
				synchronized (points) {
					listDevices.put(data.getString("requestId"), device.getString("id"));
				}
			}
			data.put("style", new JSONObject().put("background", BACKGROUND));
			data.put("apps", apps);
			return result(200, "ok", data);
		} catch (JSONException e) {
			return result(400, "bad requestParams", null);
		}
	}

	private static JSONObject pointApp(String[] app) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("id", app[0]);
		o.put("tradeId", "t" + app[0]);
		o.put("name", app[1]);
		o.put("title", app[1] + ": install and open it");
		o.put("rule", "Install and open it once: +" + app[2]);
		o.put("points", app[2]);
		o.put("iconURL", WALL + "/img/icon" + app[0] + ".png");
		o.put("fileURL", WALL + "/apk/" + app[0] + ".apk");
		o.put("detailAppURL", WALL + "/detail/?app=" + app[0]);
		o.put("downloadedURL", WALL + "/monitor/downloaded");
		o.put("installedAppURL", WALL + "/monitor/installed");
		o.put("uninstalledAppURL", WALL + "/monitor/uninstalled");
		o.put("activatedAppURL", WALL + "/monitor/activated");
		o.put("isCharging", true);
		o.put("isShowPoint", true);
		o.put("state", 0);
		return o;
	}

	static JSONObject detail(HttpExchange ex) {
		try {
			String id = request(StandIn.params(ex)).optString("id");
			for (String[] app : APPS) {
				if (app[0].equals(id)) {
					JSONObject o = new JSONObject();
					o.put("name", app[1]);
					o.put("title", app[1] + ": install and open it");
					o.put("intro", app[1] + " is a small demo app.");
					o.put("size", (apk(app[0]).length + 1023) / 1024 + "KB");
					o.put("iconURL", WALL + "/img/icon" + app[0] + ".png");
					o.put("fileURL", WALL + "/apk/" + app[0] + ".apk");
					o.put("points", app[2]);
					o.put("downloadCount", "0");
					o.put("rule", "Install and open it once: +" + app[2]);
					return result(200, "ok", o);
				}
			}
			return result(404, "no such app", null);
		} catch (JSONException e) {
			return result(400, "bad requestParams", null);
		} catch (IOException e) {
			return result(500, e.toString(), null);
		}
	}

	static JSONObject ad(HttpExchange ex) throws IOException {
		try {
			JSONObject req = request(StandIn.params(ex));
			if (req.optString("spaceId").length() == 0) {
				return result(400, "spaceId missing", null);
			}
			JSONObject advert = new JSONObject();
			advert.put("adType", "1");
			advert.put("id", "ad1");
			advert.put("appName", "Ad App");
			advert.put("pakageName", packageOf("ad1"));
			advert.put("title", "Ad App");
			advert.put("imgURL", AD + "/img/ad1.png");
			advert.put("mime", "image/png");
			advert.put("fileURL", AD + "/apk/ad1.apk");
			for (String kind : new String[] { "Expose", "Click", "Downloaded", "InstalledApp",
					"UninstalledApp", "ActivatedApp" }) {
				advert.put("monitor" + kind + "URL", AD + "/monitor/" + kind.toLowerCase());
			}
			JSONObject style = new JSONObject();
			style.put("backgroundColor", 0x3c000000);
			style.put("isAutoColse", false);
			style.put("closeduration", 5000);
			style.put("autoRefreshDuration", 30000);
			style.put("textColor", 0xffffffff);
			style.put("isShowCloseBtn", true);
			JSONObject data = new JSONObject();
			data.put("requestId", UUID.randomUUID().toString());
			data.put("id", req.optString("id"));
			data.put("advert", advert);
			data.put("style", style);
			return result(200, "ok", data);
		} catch (JSONException e) {
			return result(400, "bad requestParams", null);
		}
	}

	static JSONObject monitor(HttpExchange ex) throws IOException {
		try {
			JSONObject req = request(StandIn.params(ex));
			String kind = name(ex.getRequestURI().getPath());
			if (req.optString("id").length() == 0 || req.optString("requestId").length() == 0) {
				return result(400, "id and requestId needed", null);
			}
			notices.add(kind + " " + req.getString("id") + " " + req.getString("requestId"));
			if (kind.equals("installed")) {
				credit(req.getString("id"), req.getString("requestId"));
			}
			return result(200, "ok", null);
		} catch (JSONException e) {
			return result(400, "bad requestParams", null);
		}
	}

	/** credits a wall task's points to the device its list was sent for, once per device and app */
	private static void credit(String tradeId, String requestId) {
		synchronized (points) {
			String device = listDevices.get(requestId);
			for (String[] app : APPS) {
				if (device != null && tradeId.equals("t" + app[0]) && credited.add(device + " " + app[0])) {
					points.put(device, (points.containsKey(device) ? points.get(device) : 0) + Integer.parseInt(app[2]));
				}
			}
		}
	}

	/** last path part without its extension */
	private static String name(String path) {
		String n = path.substring(path.lastIndexOf('/') + 1);
		int dot = n.indexOf('.');
		return dot < 0 ? n : n.substring(0, dot);
	}

	private static synchronized byte[] png() throws IOException {
		if (png == null) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					img.setRGB(x, y, 0xff6600);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			png = out.toByteArray();
		}
		return png;
	}

	/** the app's APK (StandIn.apk); null for an unknown app */
	static byte[] apk(String appId) throws IOException {
		boolean known = appId.equals("ad1");
		for (String[] app : APPS) {
			known |= app[0].equals(appId);
		}
		return known ? StandIn.apk(packageOf(appId), "app" + appId) : null;
	}
}
