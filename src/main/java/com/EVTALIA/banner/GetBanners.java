/*
 * Loads banner ads synchronously and shows one image in an ImageView inside the LinearLayout
 * container. create blocks on AdRequester.requestAds and passes the text to getData, which parses
 * "normalad" into static fields and calls getView. getView downloads the image on the calling
 * thread, sizes the view from adSize and posts an ImageUpdater to the UI thread. There are no
 * lists or timers here, so exactly one ad is displayed.
 */
package com.EVTALIA.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.EVTALIA.stats.AdStatsReporter;
import com.EVTALIA.conne.AdRequester;
import com.EVTALIA.conne.AdSize;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBanners {

	Context context;
	static LinearLayout layout;
	/**
	 * Array length of the last response; toNum needs it positive.
	 */
	private static int count;
	public WebView mWebView;
	public static HashMap imagesCache = new HashMap();
	public static String img;
	public static String url;
	public static String appname;
	public static String key;
	public static String strJson;
	private String json;

	LinearLayout container;
	private ImageView imageView;

	public boolean timeFlag = true;

	private int adType = 1;
	private AdSize adSize;

	AdStatsReporter adStats;

	Intent intent;

	public static String JSONTokener(String in) {
		// Strips a leading U+FEFF byte order mark so parsing starts at the JSON itself; null
		// passes through unchanged.
		if (in != null && in.startsWith("\uFEFF")) {
			in = in.substring(1);
		}
		return in;
	}

	public GetBanners(Context context, AdSize adSize) {
		this.context = context;
		this.adSize = adSize;
		adType = 1;
		imageView = new ImageView(context);
		adStats = new AdStatsReporter();
		container = new LinearLayout(context);
		intent = new Intent();
	}

	protected void onAttach() {
	}

	protected void onDetach() {
	}

	public static String toUtf8(String str) throws UnsupportedEncodingException {
		String result = null;
		result = new String(str.getBytes("UTF-8"), "UTF-8");

		return result;
	}

	public void create(LinearLayout layouts) {
		layout = layouts;
		AdRequester requester = new AdRequester();
		// The request runs on the calling thread and its result, possibly null, goes straight to
		// getData, which ignores null.
		json = requester.requestAds(context, adSize, adType);
		getData(json);

	}

	public void getData(String adObj) {
		try {
			JSONObject jsonObj = null;
			JSONArray jsonObjs = null;

			if (adObj != null) {
				strJson = adObj;
				jsonObj = new JSONObject(JSONTokener(strJson));
				jsonObjs = jsonObj.getJSONArray("normalad");
				count = jsonObjs.length();

				// Each entry overwrites the statics, so the last ad is the one displayed; a
				// missing field throws and skips getView.
				for (int i = 0; i < count; i++) {
					JSONObject obj = jsonObjs.getJSONObject(i);
					img = obj.getString("img");
					url = obj.getString("url");
					appname = obj.getString("appname");
					key = obj.getString("key");
				}
				getView();

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null if connecting, reading or decoding fails; the connect timeout is 6 s and no
	 * read timeout is set.
	 */
	public Bitmap getImage(String urlPath) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(urlPath);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(6000);
			con.setDoInput(true);
			con.setUseCaches(false);
			InputStream is = con.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;

	}

	public void getView() {
		if (strJson != null && !strJson.contains("ERR:8")) {
			// img holds the last parsed ad's image URL; a null bitmap leaves the view empty.
			imageView.setImageBitmap(getImage(img));
			imageView.setOnClickListener(new ImageClickListener(this));
			// context must be an Activity, because the ImageUpdater that follows is posted through
			// runOnUiThread.
			container.addView(imageView, adSize.getAdWidth(),
					adSize.getAdHeight());

			((Activity) context).runOnUiThread(new ImageUpdater(this));

		} else {
			LinearLayout layout = new LinearLayout(context);
			layout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Wraps an index into the ad range, e.g. count 4 and a 9 give 1.
	 */
	public int toNum(int a) {
		return a % count;
	}
}
