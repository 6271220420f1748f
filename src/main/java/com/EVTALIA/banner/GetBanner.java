/*
 * Fetches a list of banner ads, shows their images in a Gallery inside the public FrameLayout fm,
 * and rotates and refreshes them on timers. create sends an AdRequestTask to a fixed endpoint and
 * stores the target layout; getData parses the "normalad" array into parallel lists, then getView
 * builds the gallery, schedules the 15-second refresh task and posts a logo overlay to the UI
 * thread. The constructor already starts an ImageLoadThread, so background image work begins
 * before any ad data exists. Static fields hold the last parsed ad and the latest instance, shared
 * across instances.
 */
package com.EVTALIA.banner;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.EVTALIA.stats.AdStatsReporter;
import com.EVTALIA.util.AdUtils;
import com.EVTALIA.conne.AdRequestTask;
import com.EVTALIA.conne.AdSize;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBanner {
	private static GetBanner instance;
	static LinearLayout layout;
	Context context;

	/**
	 * Length of the last parsed "normalad" array; toNum divides by it, so it must be positive
	 * before toNum is called.
	 */
	private static int count;
	public static HashMap imagesCache = new HashMap();
	public String downloadUrl;
	public String fileName;
	private Thread thread = null;

	private EditText countInput;

	public static String img;
	public static String url;
	public static String appname;
	public static String key;
	public static String strJson;

	public FrameLayout fm;

	public boolean isUrl;

	/**
	 * These five lists are parallel: index i in each belongs to the same ad.
	 */
	List imageUrls;
	List<String> urls;
	List<String> appNames;
	List<String> keys;
	List<Boolean> jailbreakFlags;
	private TimerTask refreshTask;
	public boolean timeFlag = true;
	public AdRefreshTimerTask timeTaks = null;
	public WebView mWebView;

	Gallery gallery;
	Timer timer;
	boolean started;
	boolean isLoading = false;
	private AdSize adSize;
	private int adType = 1;
	long lastTime = 0;
	int retryCount = 0;
	AdStatsReporter adStats;

	int flipCount = 0;
	final Handler handler = new BannerHandler(this);

	Intent intent;

	public static String JSONTokener(String in) {
		// consume an optional byte order mark (BOM) if it exists
		if (in != null && in.startsWith("\uFEFF")) {
			in = in.substring(1);
		}
		return in;
	}

	public GetBanner(Context context, AdSize adSize) {
		this.context = context;
		this.adSize = adSize;
		adType = 1;
		GetBanner.instance = this;
		gallery = new Gallery(context);
		countInput = new EditText(context);
		fm = new FrameLayout(context);
		imageUrls = new ArrayList();
		urls = new ArrayList();
		appNames = new ArrayList();
		keys = new ArrayList();
		jailbreakFlags = new ArrayList();
		timer = new Timer();
		thread = new ImageLoadThread(this);
		thread.start();
		timeTaks = new AdRefreshTimerTask(this);
		adStats = new AdStatsReporter();
		intent = new Intent();

	}

	/**
	 * The target directory is created on demand under external storage; the file name comes from
	 * the static appname, which holds the last parsed ad's name.
	 */
	final void downloadApk(String urlStr) {
		Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
		String downloadpath = null;

		String filePath = Environment.getExternalStorageDirectory() + "/"
				+ "ZMADdownload/";
		File filesDir = new File(filePath);
		if (!filesDir.exists()) {
			filesDir.mkdirs();
		}

		int count = 1;

		// countInput is only read here; an empty field means 1, any other text must be a decimal
		// integer.
		if (!"".equals(countInput.getText().toString())) {
			count = Integer.valueOf(countInput.getText().toString());
		}

		this.downloadUrl = urlStr;

		// getName strips any path parts from the app name, e.g. "x/Game" gives "Game.apk".
		this.fileName = new File(appname + ".apk").getName();
		downloadpath = filePath + fileName;

		new ApkDownloadTask(this, this.downloadUrl, Integer.valueOf(count),
				downloadpath).start();
	}

	public static GetBanner getIns() {
		return instance;
	}

	protected void onAttach() {
	}

	protected void onDetach() {
	}

	/**
	 * Only the single top running task is checked; an empty task list returns false.
	 */
	public static boolean isApplicationBroughtToBackground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			String topActivity = ((ActivityManager.RunningTaskInfo) tasks
					.get(0)).topActivity.getPackageName();

			if (!topActivity.equals(context.getPackageName())) {
				return true;
			}

		}

		return false;
	}

	/**
	 * Encodes to UTF-8 and decodes back, so well-formed text comes back unchanged.
	 */
	public static String toUtf8(String str) throws UnsupportedEncodingException {
		String result = null;
		result = new String(str.getBytes("UTF-8"), "UTF-8");

		return result;
	}

	public void create(LinearLayout layouts) {
		AdRequestTask ad = new AdRequestTask(context, adSize, adType);
		String url = "http://adserver.example/sys/v_n.php";
		if (url != null) {
			ad.execute(new String[] { url });
		}
		layout = layouts;

	}

	/**
	 * Null input is ignored; entries are appended to the lists, which are not cleared here, while
	 * count holds only this response's length.
	 */
	public void getData(String adObj) {
		try {
			JSONObject jsonObj = null;
			JSONArray jsonObjs = null;

			if (adObj != null) {
				strJson = adObj;
				jsonObj = new JSONObject(JSONTokener(strJson));
				jsonObjs = jsonObj.getJSONArray("normalad");
				count = jsonObjs.length();

				// A missing field throws, which skips the remaining entries and the getView call.
				for (int i = 0; i < count; i++) {
					JSONObject obj = jsonObjs.getJSONObject(i);
					img = obj.getString("img");
					imageUrls.add(img);
					url = obj.getString("url");
					urls.add(url);
					appname = obj.getString("appname");
					appNames.add(appname);
					key = obj.getString("key");
					keys.add(key);
					isUrl = obj.getBoolean("jailbreak");
					jailbreakFlags.add(Boolean.valueOf(isUrl));
				}
				getView();

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void getView() {

		// A response containing "ERR:8" is treated as having no ad, and nothing is added to fm.
		if (strJson != null && !strJson.contains("ERR:8")) {


			// The first refresh runs 15 s after this call, then every 15 s at a fixed rate.
			timer.scheduleAtFixedRate(timeTaks, 15000, 15000);

			BannerAdapter adapter = new BannerAdapter(imageUrls, context);
			gallery.setAdapter(adapter);
			gallery.setOnItemClickListener(new ItemClickListener(this));
			fm.addView(gallery, adSize.getAdWidth(),
					adSize.getAdHeight());

			// context must be an Activity, because the finished logo is posted through
			// runOnUiThread.
			ImageView logo = new ImageView(context);
			// Logo width is 6% of the screen width, e.g. 720 px gives 43 px after integer
			// division; gravity places it bottom-right over the gallery.
			FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
					AdUtils.getScreenWidth(context) * 6 / 100,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			logo.setLayoutParams(logoParams);
			try {
				InputStream is = context.getResources().getAssets()
						.open("logo-s.png");

				Bitmap bitmap = BitmapFactory.decodeStream(is);

				logo.setImageBitmap(bitmap);

			} catch (IOException e) {

				e.printStackTrace();
			}
			((Activity) context).runOnUiThread(new ImageViewUpdater(this, logo));
		} else {
			LinearLayout layout = new LinearLayout(context);
			layout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A separate Timer runs RefreshTask at once and then every 5 s, independent of the 15 s
	 * refresh scheduled in getView.
	 */
	public void readyData() {
		Timer timer = new Timer();
		refreshTask = new RefreshTask(this);
		timer.schedule(refreshTask, new Date(), 5000L);
	}

	/**
	 * Wraps a growing index into the ad range, e.g. count 3 and a 7 give 1.
	 */
	public int toNum(int a) {
		return a % count;
	}


}
