package com.talrelor.wall.device;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 墙页面地址与接口请求
 */
public final class ApiClient {

	public static final String baseUrl = "http://wall.talrelor.example/";

	public static final String OFFERS = baseUrl + "offer_wall/v2/offers";

	public static final String RECOMMENDS = baseUrl + "offer_wall/v2/recommends";

	/** 当前要打开的墙页面，由 OffersActivity 按 type 设定 */
	public static String wallType = OFFERS;

	/** 默认页面重新进入积分墙时加载的地址 */
	public static final String wallUrl = OFFERS;

	/**
	 * Posts a JSON body; never returns null: a transport error gives a FAILURE response.
	 */
	public static HttpResponse2 post(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(String.valueOf(body).getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			if (in != null) {
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1) {
					buf.write(b, 0, n);
				}
				in.close();
			}
			return new HttpResponse2(code == HttpURLConnection.HTTP_OK ? HttpResponse2.Status.SUCCESS
					: HttpResponse2.Status.FAILURE, buf.toString("UTF-8"));
		} catch (Exception e) {
			AppLogger.log("post " + url + " failed: " + e);
			return new HttpResponse2(HttpResponse2.Status.FAILURE, "");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
