package com.talrelor.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.raltetra.browser.activity.WebShowActivity;
import com.raltetra.standin.TalrelorStandIn;
import com.talrelor.wall.device.ApiClient;
import com.talrelor.wall.device.SharedPrefs;
import com.talrelor.wall.download.services.DownloadService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TalrelorWallTest {
	static final String PKG = "com.example.standin.notes";
	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TalrelorStandIn.start();
	}

	/** Runs main-looper tasks one at a time, noting each page load, until done or 15 s. */
	static boolean pump(WebView web, List<String> loaded, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			} else {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return false;
				}
			}
			String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
			if (url != null && (loaded.isEmpty() || !url.equals(loaded.get(loaded.size() - 1)))) {
				loaded.add(url);
			}
		}
		return true;
	}

	static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = webView(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	static WallView wallView(OffersActivity wall) {
		return (WallView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The events the stand-in took for advert 7001 in one session. */
	static List<Integer> events(String sessionId) {
		List<Integer> values = new ArrayList<Integer>();
		for (Map<String, String> r : TalrelorStandIn.received()) {
			if ("track_log".equals(r.get("path")) && "7001".equals(r.get("advert_id"))
					&& sessionId.equals(r.get("session_id"))) {
				values.add(Integer.valueOf(r.get("value")));
			}
		}
		return values;
	}

	/** The site page's channel link, as the program takes it, up to the wall screen. */
	OffersActivity openWallFromSite() {
		Intent shell = new Intent(app, WebShowActivity.class).putExtra("url", "http://www.raltetra.example:8090/");
		WebShowActivity site = Robolectric.buildActivity(WebShowActivity.class, shell).setup().get();
		WebView page = webView(site.getWindow().getDecorView());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"http://www.raltetra.example:8090/go?_LocalOperate=ad&ad_channel_code=talrelor&pid=4242");
		Intent wall = shadowOf(site).getNextStartedActivity();
		assertEquals(OffersActivity.class.getName(), wall.getComponent().getClassName());
		return Robolectric.buildActivity(OffersActivity.class, wall).setup().get();
	}

	static String bridge(String function, JSONObject arg) throws Exception {
		return "o2o://" + function + ":/" + URLEncoder.encode(arg.toString(), "UTF-8");
	}

	@Test
	public void channelLinkOpensTheWallAndTheBridgeAnswersThePage() throws Exception {
		OffersActivity wall = openWallFromSite();
		WallView view = wallView(wall);
		WebView web = webView(view);
		assertEquals(ApiClient.OFFERS, shadowOf(web).getLastLoadedUrl());

		assertTrue(view.client.shouldOverrideUrlLoading(web, "o2o://fetchData"));
		String init = shadowOf(web).getLastLoadedUrl();
		assertTrue(init, init.startsWith("javascript:sdkFn.callJsMethodInit('"));
		JSONObject request = new JSONObject(init.substring(init.indexOf('\'') + 1, init.lastIndexOf('\'')));
		assertEquals("talrelor-demo-user", request.getString("api_key"));
		assertEquals("4242", request.getJSONObject("extra_data").getString("pid"));
		assertEquals("AdsO2OMOBI", request.getJSONObject("device_info").getString("ad_source"));
		assertFalse(request.getString("openudid").isEmpty());

		view.client.shouldOverrideUrlLoading(web, "o2o://networkStatus");
		assertEquals("javascript:callJsMethodNetwork('1')", shadowOf(web).getLastLoadedUrl());
		view.client.shouldOverrideUrlLoading(web, "o2o://networkType");
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:callJsMethodNetworkType('"));

		view.client.shouldOverrideUrlLoading(web, bridge("sendShowLog:", new JSONObject()
				.put("appId", "7001").put("sessionId", "s-show")));
		assertTrue(pump(null, null, () -> events("s-show").contains(2)));

		view.client.shouldOverrideUrlLoading(web, "o2o://createShortCut");
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("com.raltetra.browser:drawable/o2o_wall_shortcut", icon.resourceName);

		view.client.shouldOverrideUrlLoading(web, "o2o://closeIntegralWall");
		assertTrue(wall.isFinishing());
	}

	@Test
	public void backFollowsTheBackState() {
		OffersActivity wall = openWallFromSite();
		WallView view = wallView(wall);
		WebView web = webView(view);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		view.client.shouldOverrideUrlLoading(web, "o2o://loadingFinish");
		assertEquals(BackState.BackUnable, view.client.backState);
		wall.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("javascript:sdkFn.backAction()", shadowOf(web).getLastLoadedUrl());
		assertFalse(wall.isFinishing());

		view.client.shouldOverrideUrlLoading(web, "http://shop.example/item?out=1");
		assertEquals(BackState.HandleBack, view.client.backState);
		shadowOf(web).setCanGoBack(true);
		wall.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(wall.isFinishing());

		view.client.backState = BackState.BackEnable;
		wall.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(wall.isFinishing());
	}

	@Test
	public void withoutNetworkOrOnALoadErrorTheDefaultPageShows() {
		OffersActivity wall = openWallFromSite();
		WebView web = webView(wallView(wall));
		wallView(wall).client.onReceivedError(web, -2, "host lookup", ApiClient.OFFERS);
		assertEquals("file:///android_asset/oto_default.html", shadowOf(web).getLastLoadedUrl());

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		OffersActivity offline = openWallFromSite();
		WebView offlineWeb = webView(wallView(offline));
		assertEquals("file:///android_asset/oto_default.html", shadowOf(offlineWeb).getLastLoadedUrl());
		wallView(offline).client.shouldOverrideUrlLoading(offlineWeb, "o2o://networkStatus");
		assertEquals("javascript:callJsMethodNetwork('0')", shadowOf(offlineWeb).getLastLoadedUrl());
	}

	/** Hands the service start that the wall asked for to the service, as the system would. */
	void runDownloadService() {
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
	}

	JSONObject offer(String url, String session) throws Exception {
		return new JSONObject().put("appId", "7001").put("appName", "Notes Lite").put("packageName", PKG)
				.put("sessionId", session).put("appApkTimeout", 60000).put("appScore", 30).put("appStep", 128)
				.put("sendShowLog", 1).put("downloadUrl", url);
	}

	@Test
	public void downloadRequestFetchesTheApkReportsProgressAndInstallsIt() throws Exception {
		OffersActivity wall = openWallFromSite();
		WebView web = webView(wallView(wall));
		wallView(wall).client.shouldOverrideUrlLoading(web,
				bridge("download:", offer("http://" + TalrelorStandIn.HOST + "/apk/" + PKG + ".apk", "s-dl")));
		runDownloadService();
		List<String> loaded = new ArrayList<String>();
		assertTrue(pump(web, loaded, () -> loaded.contains("javascript:sdkFn.downloadComplete('7001')")));
		assertTrue(loaded.toString(), loaded.stream().anyMatch(u -> u.startsWith("javascript:sdkFn.downloadProcess('7001','")));

		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(PKG + ".apk", apk.getName());
		assertTrue(apk.length() > 256 * 1024);
		assertEquals("download:", new JSONObject(SharedPrefs.getPref(app, PKG)).getString("taskType"));
		assertTrue(pump(null, null, () -> events("s-dl").containsAll(List.of(2, 128, 129))));
	}

	@Test
	public void aFailedDownloadIsToldToTheUser() throws Exception {
		OffersActivity wall = openWallFromSite();
		WebView web = webView(wallView(wall));
		wallView(wall).client.shouldOverrideUrlLoading(web,
				bridge("download:", offer("http://" + TalrelorStandIn.HOST + "/apk/gone.apk", "s-fail")));
		runDownloadService();
		assertTrue(pump(null, null, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("下载失败")));
		assertEquals("网络断开,Notes Lite下载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void installAndTrialOfTheDownloadedAppAreReported() throws Exception {
		openWallFromSite();
		ComponentName launcher = new ComponentName(PKG, PKG + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		SharedPrefs.putPref(app, PKG, "{\"packageName\":\"" + PKG + "\",\"advertId\":\"7001\",\"sessionId\":\"s-trial\","
				+ "\"appName\":\"Notes Lite\",\"livingTime\":60000,\"integral\":30,\"taskType\":\"download:\"}");

		// Robolectric drops the manifest filter's data scheme, so the test delivers it as the system would.
		new WallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
		assertTrue(pump(null, null, () -> events("s-trial").containsAll(List.of(130, 131))));
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(PKG, launch.getComponent().getPackageName());
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(PKG + "_7001", SharedPrefs.getPref(app, PKG + "_7001"));
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertNotNull(alarm);

		ActivityManager.RunningAppProcessInfo top = new ActivityManager.RunningAppProcessInfo(PKG, 4000, new String[] {PKG});
		top.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(top));
		alarm.operation.send();
		assertTrue(pump(null, null, () -> events("s-trial").contains(132)));
		assertEquals("", SharedPrefs.getPref(app, PKG + "_7001"));
		assertTrue(pump(null, null, () -> "\"Notes Lite\"积分任务已完成".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void pushClientIdIsRegisteredAndPayloadsBecomeNotifications() throws Exception {
		OffersManager.initPushManager(app, "talrelor-demo-user");
		assertTrue(pump(null, null, () -> TalrelorStandIn.received().stream().anyMatch(r -> "client".equals(r.get("path"))
				&& "talrelor-demo-user".equals(r.get("api_key")) && !r.get("client_id").isEmpty())));

		Intent push = new Intent("com.igexin.sdk.standin.MESSAGE").setPackage(app.getPackageName())
				.putExtra("action", com.igexin.sdk.PushConsts.GET_MSG_DATA)
				.putExtra("payload", "{\"title\":\"New tasks\",\"message\":\"3 offers\",\"channel\":0}".getBytes("UTF-8"));
		app.sendBroadcast(push);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(pump(null, null, () -> shadowOf(nm).size() == 1));
		assertEquals("New tasks", shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence("android.title").toString());
	}
}
