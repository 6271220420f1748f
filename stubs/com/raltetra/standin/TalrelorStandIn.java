/*
 * Stand-in for the Talrelor offer-wall server (wall.talrelor.example, 127.0.7.1 in stubs/hosts):
 * serves the wall page (which drives the SDK's o2o:// bridge), the APKs of its own offers, and
 * offer_wall/v2/track_log and offer_wall/v2/client, which check and keep what they are sent.
 */
package com.raltetra.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class TalrelorStandIn {
	public static final String HOST = "wall.talrelor.example";
	/** The events the SDK reports; anything else is refused. */
	private static final List<Integer> EVENTS = Arrays.asList(2, 128, 129, 130, 131, 132, 140);
	/** Its offers: advert id, name, package, step, trial ms, points, kind (download: or checkin:). */
	private static final Object[][] OFFERS = {
			{"7001", "Notes Lite", "com.example.standin.notes", 128, 60000L, 30, "download"},
			{"7002", "Daily Steps", "com.example.standin.steps", 128, 0L, 5, "checkin"},
	};
	private static final List<Map<String, String>> received = new ArrayList<Map<String, String>>();

	public static synchronized void start() {
		HttpServer server = StandIn.server(HOST, 80);
		StandIn.route(server, "/offer_wall/v2/offers", ex -> page(ex, "offers"));
		StandIn.route(server, "/offer_wall/v2/recommends", ex -> page(ex, "recommends"));
		StandIn.route(server, "/offer_wall/v2/track_log", ex -> record(ex, "track_log"));
		StandIn.route(server, "/offer_wall/v2/client", ex -> record(ex, "client"));
		StandIn.route(server, "/apk/", TalrelorStandIn::apk);
	}

	/** What track_log and client accepted, oldest first; each map has "path" and the JSON fields. */
	public static List<Map<String, String>> received() {
		synchronized (received) {
			return new ArrayList<Map<String, String>>(received);
		}
	}

	private static void page(HttpExchange ex, String type) throws IOException {
		String session = UUID.randomUUID().toString().replace("-", "");
		StringBuilder offers = new StringBuilder("[");
		for (Object[] o : OFFERS) {
			offers.append(offers.length() > 1 ? "," : "").append(String.format(
					"{\"appId\":\"%s\",\"appName\":\"%s\",\"packageName\":\"%s\",\"appStep\":%d,"
							+ "\"appApkTimeout\":%d,\"appScore\":%d,\"kind\":\"%s\",\"sessionId\":\"%s\","
							+ "\"sendShowLog\":1,\"downloadUrl\":\"http://%s/apk/%s.apk\"}",
					o[0], o[1], o[2], o[3], o[4], o[5], o[6], session, HOST, o[2]));
		}
		offers.append("]");
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + type + "</title></head>"
				+ "<body><p id=\"net\"></p><ul id=\"list\"></ul>"
				+ "<a href=\"o2o://createShortCut\">桌面快捷方式</a> <a href=\"o2o://closeIntegralWall\">关闭</a>"
				+ "<script>\n"
				+ "var offers=" + offers + ";\n"
				+ "var queue=[];\n"
				+ "function go(u){queue.push(u);if(queue.length==1)next();}\n"
				+ "function next(){location.href=queue[0];setTimeout(function(){queue.shift();if(queue.length)next();},100);}\n"
				+ "function arg(f,o){return 'o2o://'+f+':/'+encodeURIComponent(JSON.stringify(o));}\n"
				+ "function callJsMethodNetwork(s){if(s!='1')document.getElementById('net').innerHTML='网络不可用';}\n"
				+ "function callJsMethodNetworkType(t){document.getElementById('net').innerHTML=t;}\n"
				+ "var sdkFn={\n"
				+ " callJsMethodInit:function(init){\n"
				+ "  var data=JSON.parse(init),list=document.getElementById('list');\n"
				+ "  offers.forEach(function(o){\n"
				+ "   var li=document.createElement('li');li.id='o'+o.appId;\n"
				+ "   li.innerHTML=o.appName+' +'+o.appScore+' <button>'+(o.kind=='checkin'?'签到':'下载')+'</button><span></span>';\n"
				+ "   li.querySelector('button').onclick=function(){go(arg(o.kind+':',o));};\n"
				+ "   list.appendChild(li);go(arg('sendShowLog:',o));\n"
				+ "  });\n"
				+ "  go('o2o://networkType');go('o2o://loadingFinish');\n"
				+ " },\n"
				+ " downloadProcess:function(id,done,total){document.querySelector('#o'+id+' span').innerHTML=' '+done+'/'+total;},\n"
				+ " downloadComplete:function(id){document.querySelector('#o'+id+' span').innerHTML=' 已下载';},\n"
				+ " backAction:function(){go('o2o://closeIntegralWall');}\n"
				+ "};\n"
				+ "go('o2o://networkStatus');go('o2o://fetchData');\n"
				+ "</script></body></html>";
		StandIn.reply(ex, "text/html; charset=utf-8", html);
	}

	/** Keeps a track_log event or a client id when the body names a key, a device and (for events) a known event and offer. */
	private static void record(HttpExchange ex, String path) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("path", path);
		String error = null;
		try {
			JsonObject json = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : json.entrySet()) {
				fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString()
						: e.getValue().toString());
			}
		} catch (RuntimeException e) {
			error = "bad json";
		}
		if (error == null && (empty(fields.get("api_key")) || empty(fields.get("openudid")))) {
			error = "api_key and openudid required";
		} else if (error == null && path.equals("client") && empty(fields.get("client_id"))) {
			error = "client_id required";
		} else if (error == null && path.equals("track_log")) {
			if (!EVENTS.contains(toInt(fields.get("value")))) {
				error = "unknown event " + fields.get("value");
			} else if (offer(fields.get("advert_id")) == null) {
				error = "unknown advert " + fields.get("advert_id");
			}
		}
		if (error == null) {
			synchronized (received) {
				received.add(fields);
			}
		}
		StandIn.reply(ex, "application/json", error == null ? "{\"code\":0}"
				: "{\"code\":1,\"msg\":\"" + error + "\"}");
	}

	private static void apk(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/apk/".length());
		Object[] offer = null;
		for (Object[] o : OFFERS) {
			if (name.equals(o[2] + ".apk")) {
				offer = o;
			}
		}
		if (offer == null) {
			StandIn.reply(ex, 404, "text/plain", ("no such apk: " + name).getBytes("UTF-8"));
			return;
		}
		StandIn.reply(ex, 200, "application/vnd.android.package-archive", apkBytes((String) offer[2]));
	}

	/** A zip of about 256 KB that names the package; stored, so its size shows in the progress. */
	private static byte[] apkBytes(String pkg) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		byte[] manifest = ("package=" + pkg + "\n").getBytes("UTF-8");
		byte[] classes = new byte[256 * 1024];
		new Random(pkg.hashCode()).nextBytes(classes);
		for (Object[] entry : new Object[][] {{"AndroidManifest.xml", manifest}, {"classes.dex", classes}}) {
			byte[] data = (byte[]) entry[1];
			ZipEntry e = new ZipEntry((String) entry[0]);
			CRC32 crc = new CRC32();
			crc.update(data);
			e.setMethod(ZipEntry.STORED);
			e.setSize(data.length);
			e.setCrc(crc.getValue());
			zip.putNextEntry(e);
			zip.write(data);
			zip.closeEntry();
		}
		zip.close();
		return out.toByteArray();
	}

	private static Object[] offer(String advertId) {
		for (Object[] o : OFFERS) {
			if (o[0].equals(advertId)) {
				return o;
			}
		}
		return null;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return -1;
		}
	}
}
