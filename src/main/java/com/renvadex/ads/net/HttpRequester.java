package com.renvadex.ads.net;

import com.renvadex.ads.util.AdsLogger;
import com.renvadex.ads.util.HttpLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequester {
	private XmlCallback xmlCallback;
	private SizeCallback sizeCallback;

	public void setXmlCallback(XmlCallback callback) {
		xmlCallback = callback;
	}

	public void setSizeCallback(SizeCallback callback) {
		sizeCallback = callback;
	}

	/** GET prefix + query; the reply body, or null on failure */
	public String request(String prefix, String query) {
		return send(HttpLoader.prepareUrl(prefix + query), null);
	}

	/** POSTs the body in the background; the reply goes to the XmlCallback */
	public void post(final String url, final String body) {
		new Thread() {
			@Override
			public void run() {
				String content = send(url, body);
				if (xmlCallback != null) {
					xmlCallback.onXmlReceived(content);
				}
			}
		}.start();
	}

	/** asks for the length of the url in the background; the length (0 on failure) goes to the SizeCallback */
	public void get(final String url) {
		new Thread() {
			@Override
			public void run() {
				long size = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					if (conn.getResponseCode() == 200) {
						size = conn.getContentLength();
					}
					conn.disconnect();
				} catch (Exception e) {
					AdsLogger.warn("PGS.ADS", "size request error:" + e.getMessage());
				}
				if (sizeCallback != null) {
					sizeCallback.onSizeReceived(size < 0 ? 0 : size);
				}
			}
		}.start();
	}

	private static String send(String url, String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != 200) {
				conn.disconnect();
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				bos.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			AdsLogger.warn("PGS.ADS", "request error:" + e.getMessage());
			return null;
		}
	}
}
