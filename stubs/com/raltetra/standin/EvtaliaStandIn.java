/*
 * Stands for the banner and push ad server of the com.EVTALIA SDK (adserver.example), which can't be had:
 * v_n.php answers with the banners it holds for the asked size (ERR:8 when it has none), p_n.php hands each
 * app each push message it holds once (then ERR:8), stat.php counts the reports it is sent, and it serves the
 * ads' images and APKs.
 */
package com.raltetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class EvtaliaStandIn {

	static final String HOST = "adserver.example";
	static final String BASE = "http://" + HOST + "/sys/";

	/** banners by size "WxH": {img name, click url ("" = the ad's APK), appname, key} */
	private static final Map<String, String[][]> BANNERS = new HashMap<>();
	/** push messages: {title, content, appname, url, key, type} */
	private static final String[][] PUSHES = {
		{ "新游戏上线", "点击下载 Star Run", "Star Run", BASE + "apk/ev-push-1.apk", "ev-push-1", "1" },
	};
	static {
		BANNERS.put("320x50", new String[][] {
			{ "ev-b1", "http://www.example.com/promo/ev-b1", "Daily News", "ev-b1" },
			{ "ev-b2", "", "Star Run", "ev-b2" },
		});
		BANNERS.put("480x75", new String[][] {
			{ "ev-b3", "", "Word Chef", "ev-b3" },
		});
	}

	private static final Set<String> PUSHED = new HashSet<>();
	private static final Map<String, Integer> REPORTS = new HashMap<>();

	private EvtaliaStandIn() {
	}

	public static synchronized void start() {
		HttpServer server = StandIn.server(HOST, 80);
		StandIn.route(server, "/sys/v_n.php", EvtaliaStandIn::banners);
		StandIn.route(server, "/sys/p_n.php", EvtaliaStandIn::pushes);
		StandIn.route(server, "/sys/stat.php", ex -> {
			Map<String, String> p = StandIn.params(ex);
			synchronized (REPORTS) {
				REPORTS.merge(p.getOrDefault("key", ""), 1, Integer::sum);
			}
			StandIn.reply(ex, "text/plain", "OK");
		});
		StandIn.route(server, "/sys/img/", EvtaliaStandIn::image);
		StandIn.route(server, "/sys/apk/", EvtaliaStandIn::apk);
	}

	/** How many reports the server got for an ad key. */
	public static int reports(String key) {
		synchronized (REPORTS) {
			return REPORTS.getOrDefault(key, 0);
		}
	}

	private static void banners(HttpExchange ex) throws IOException {
		Map<String, String> p = StandIn.params(ex);
		String[][] ads = BANNERS.get(p.get("w") + "x" + p.get("h"));
		if (ads == null) {
			StandIn.reply(ex, "text/plain", "ERR:8");
			return;
		}
		StringBuilder json = new StringBuilder("\uFEFF{\"normalad\":[");
		for (int i = 0; i < ads.length; i++) {
			String[] ad = ads[i];
			boolean link = !ad[1].isEmpty();
			json.append(i == 0 ? "" : ",").append("{\"img\":\"").append(BASE).append("img/").append(ad[0])
					.append(".png?size=").append(p.get("w")).append('x').append(p.get("h"))
					.append("\",\"url\":\"").append(link ? ad[1] : BASE + "apk/" + ad[3] + ".apk")
					.append("\",\"appname\":\"").append(ad[2]).append("\",\"key\":\"").append(ad[3])
					.append("\",\"jailbreak\":").append(link).append('}');
		}
		StandIn.reply(ex, "application/json; charset=utf-8", json.append("]}").toString());
	}

	private static void pushes(HttpExchange ex) throws IOException {
		String app = StandIn.params(ex).getOrDefault("app", "");
		StringBuilder json = new StringBuilder();
		synchronized (PUSHED) {
			for (String[] push : PUSHES) {
				if (PUSHED.add(app + "/" + push[4])) {
					json.append(json.length() == 0 ? "" : ",").append("{\"title\":\"").append(push[0])
							.append("\",\"content\":\"").append(push[1]).append("\",\"appname\":\"").append(push[2])
							.append("\",\"url\":\"").append(push[3]).append("\",\"key\":\"").append(push[4])
							.append("\",\"type\":\"").append(push[5]).append("\",\"jailbreak\":false}");
				}
			}
		}
		StandIn.reply(ex, "application/json; charset=utf-8",
				json.length() == 0 ? "ERR:8" : "{\"pushad\":[" + json + "]}");
	}

	/** A banner image: a solid PNG of the asked size, its colour taken from the image's name. */
	private static void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath();
		String[] size = StandIn.params(ex).getOrDefault("size", "320x50").split("x");
		BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
				BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(name.hashCode() | 0x404040).getRGB();
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		StandIn.reply(ex, 200, "image/png", png.toByteArray());
	}

	/** An ad's APK: a zip naming the ad's key. */
	private static void apk(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(("<manifest package=\"com.example." + path.substring(path.lastIndexOf('/') + 1)
					.replace(".apk", "").replace('-', '_') + "\"/>").getBytes("utf-8"));
			zip.closeEntry();
		}
		StandIn.reply(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray());
	}
}
