package com.EVTALIA.conne;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 向广告服务器请求广告
 */
public class AdRequester {

	/** 同步请求横幅广告 */
	public String requestAds(Context context, AdSize adSize, int adType) {
		return request(context, AdManager.S_urls + "v_n.php", adSize, adType);
	}

	/** 带上应用、尺寸和类型请求 url，失败时返回 null */
	static String request(Context context, String url, AdSize adSize, int adType) {
		try {
			String query = "app=" + URLEncoder.encode(context.getPackageName(), "UTF-8")
					+ "&w=" + adSize.getAdWidth() + "&h=" + adSize.getAdHeight()
					+ "&type=" + adType;
			HttpURLConnection con = (HttpURLConnection) new URL(url + "?" + query)
					.openConnection();
			con.setConnectTimeout(6000);
			con.setReadTimeout(6000);
			InputStream is = con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			is.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
