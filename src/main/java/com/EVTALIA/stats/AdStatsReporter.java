package com.EVTALIA.stats;

import android.content.Context;

import com.EVTALIA.conne.AdManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 向广告服务器报告广告的展示和点击
 */
public class AdStatsReporter {

	public void report(final Context context, final String appname, final String key) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String query = "app=" + URLEncoder.encode(context.getPackageName(), "UTF-8")
							+ "&appname=" + URLEncoder.encode(String.valueOf(appname), "UTF-8")
							+ "&key=" + URLEncoder.encode(String.valueOf(key), "UTF-8");
					HttpURLConnection con = (HttpURLConnection) new URL(AdManager.S_urls
							+ "stat.php?" + query).openConnection();
					con.setConnectTimeout(6000);
					con.getResponseCode();
					con.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
