// Stands for the server of the Ralvarex wall SDK (net.ralvarex.wall.sdk) at wall.ralvarex.example:
// /sdk/config answers the signed SDK config of a known app, /wall the wall page listing its offers.
package com.raltetra.standin;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RalvarexStandIn {

	public static final String HOST = "wall.ralvarex.example";

	/** The apps this server knows: app id, secret, channel, config version. */
	private static final String[][] APPS = {
		{"rvx-30715", "9c1e5b7a2d4f6e80", "raltetra", "2.4"},
	};

	/** The offers of the wall: title, points. */
	private static final String[][] OFFERS = {
		{"Daily check-in", "10"},
		{"Install and open a game", "120"},
		{"Answer a short survey", "60"},
	};

	public static synchronized void start() {
		HttpServer server = StandIn.server(HOST, 80);
		StandIn.route(server, "/sdk/config", exchange -> {
			String[] app = findApp(StandIn.params(exchange).get("app_id"));
			if (app == null) {
				StandIn.reply(exchange, 404, "text/plain", "unknown app".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String wallUrl = "http://" + HOST + "/wall";
			String signed = app[0] + "&" + app[2] + "&" + app[3] + "&" + wallUrl;
			StandIn.reply(exchange, "application/json", "{\"app_id\":\"" + app[0] + "\",\"channel\":\"" + app[2]
					+ "\",\"version\":\"" + app[3] + "\",\"wall_url\":\"" + wallUrl + "\",\"sign\":\""
					+ hmac(app[1], signed) + "\"}");
		});
		StandIn.route(server, "/wall", exchange -> {
			Map<String, String> p = StandIn.params(exchange);
			if (findApp(p.get("app_id")) == null) {
				StandIn.reply(exchange, 404, "text/plain", "unknown app".getBytes(StandardCharsets.UTF_8));
				return;
			}
			int max = OFFERS.length;
			try {
				max = Math.min(max, Integer.parseInt(p.get("max")));
			} catch (NumberFormatException e) {
			}
			StringBuilder page = new StringBuilder("<html><body><h1>Ralvarex wall</h1><p>For user ")
					.append(escape(p.get("user"))).append("</p><ul>");
			for (int i = 0; i < max; i++) {
				page.append("<li>").append(OFFERS[i][0]).append(": ").append(OFFERS[i][1]).append(" points</li>");
			}
			StandIn.reply(exchange, "text/html; charset=utf-8", page.append("</ul></body></html>").toString());
		});
	}

	private static String[] findApp(String appId) {
		for (String[] app : APPS) {
			if (app[0].equals(appId)) {
				return app;
			}
		}
		return null;
	}

	private static String hmac(String secret, String text) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
