package com.talrelor.wall;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralnevio.v4.tools.PackageTool;
import com.talrelor.wall.model.ActionRequest;
import com.talrelor.wall.model.AppInfo2;
import com.talrelor.wall.model.ConversionEvent;
import com.talrelor.wall.task.TrackLogTask;
import com.talrelor.wall.device.ApiClient;
import com.talrelor.wall.device.AppLogger;
import com.talrelor.wall.device.AppUtil;
import com.talrelor.wall.device.DeviceInfo2;
import com.talrelor.wall.device.PrefUtil;
import com.talrelor.wall.device.SharedPrefs;
import com.talrelor.wall.device.StoragePaths;
import com.talrelor.wall.device.TrackingUrls;
import com.talrelor.wall.download.services.DownloadService;
import com.talrelor.wall.download.services.DownloadTaskExtra;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Random;

final class WallWebViewClient extends WebViewClient {
	/**
	 * Prefix that marks bridge calls from the page. ON_NETWORK_CHANGE and ON_INTEGRAL_WALL_CLOSE
	 * are built from it, which works because static fields initialize in textual order and this
	 * one is declared first.
	 */
	private static String schemePrefix = "o2o://";
	/**
	 * Taken from the WebView at construction; used for toasts, activity starts and system
	 * services, and reached by CheckinToast and TaskCompleteToast through their callbacks.
	 */
	Context context;

	WallView webView;
	/**
	 * Bound to the main looper so listener callbacks can post their toasts onto the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Switched to HandleBack when a loaded URL ends with out=1.
	 */
	BackState backState = BackState.BackEnable;

	public WallWebViewClient(WallView webView) {
		this.webView = webView;
		this.context = webView.getContext();
	}

	/**
	 * Returns params[1] URL-decoded, which is the text between the first and any second ":/" in
	 * the request, or null when there was no separator. A request with nothing after the separator
	 * also yields null, because split drops trailing empty strings.
	 */
	private static String decodeParam(String... params) {
		return params.length > 1 ? URLDecoder.decode(params[1]) : null;
	}

	/**
	 * Matches the exact default URL, or any URL whose host and scheme equal those of
	 * ApiClient.wallUrl, ignoring case. String.valueOf turns a missing scheme into "null", so the
	 * comparison never throws on null.
	 */
	private static boolean isWallPage(String pageUrl) {
		if (pageUrl == null) {
			return false;
		}
		if (pageUrl.equals(WallView.defaultUrl)) {
			return true;
		}
		Uri page = Uri.parse(pageUrl);
		Uri wall = Uri.parse(String.valueOf(ApiClient.wallUrl));
		return page.getHost() != null
				&& page.getHost().equalsIgnoreCase(wall.getHost())
				&& String.valueOf(page.getScheme()).equalsIgnoreCase(
						String.valueOf(wall.getScheme()));
	}

	/**
	 * Accepts a package name only if it contains neither '/' nor the platform separator, so the
	 * apk path built from it stays a single file inside apkDir.
	 */
	private static boolean isApkFileName(String packageName) {
		String name = String.valueOf(packageName);
		return name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0;
	}

	/**
	 * Launches the installed app and reports tracking event 131 with a TaskCompleteCallback. When
	 * livingTime is positive it also schedules a broadcast alarm carrying the task's details
	 * livingTime milliseconds later and records packageName_advertId in prefs. Any exception
	 * thrown along the way falls back to handleDownload.
	 */
	private void startTrialTask(final String downloadUrl,
			DownloadTaskExtra extra) {
		final String packageName = extra.getPackageName();
		final String advertId = extra.getAdvertId();
		final String sessionId = extra.getSessionId();
		final long livingTime = extra.getLivingTime();
		final String appName = extra.getAppName();
		try {
			PackageManager pm = context.getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
			ConversionEvent event = TrackingUrls.createEvent(context, advertId,
					sessionId, 131);
			TrackLogTask task = new TrackLogTask();
			task.setListener(new TaskCompleteCallback(this, livingTime,
					appName));
			task.start(event.toString());
			// Example: livingTime 60000 sets the alarm one minute ahead and logs 60s; with
			// livingTime 0 no alarm is set and TaskCompleteToast reports completion as soon as
			// tracking finishes.
			if (livingTime > 0) {
				AlarmManager am = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				Intent receiver = new Intent();
				receiver.setAction("com.o2omobi.wall.alarm");
				receiver.putExtra("packageName", packageName);
				receiver.putExtra("advertId", advertId);
				receiver.putExtra("sessionId", sessionId);
				receiver.putExtra("appName", appName);
				receiver.putExtra("integral",
						extra.getIntegral());
				receiver.putExtra("taskType", extra.getTaskType());
				// A random request code keeps each trial's PendingIntent distinct, so
				// FLAG_UPDATE_CURRENT does not overwrite another pending trial's alarm that has
				// the same action.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						context, new Random().nextInt(Integer.MAX_VALUE),
						receiver, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC,
						System.currentTimeMillis() + livingTime, pendingIntent);
				AppLogger.info("开始试用计时："+livingTime/1000+"s");
				// Key and value are both packageName_advertId, e.g. com.example.app_42.
				String reward = packageName + "_" + advertId;
				SharedPrefs.putPref(context, reward, reward);
			}
		} catch (Exception e) {
			e.printStackTrace();
			handleDownload(downloadUrl, extra);
		}
	}

	/**
	 * Opens the app if it is already installed. Otherwise it validates the URL and package name,
	 * then hands the download to DownloadService. For download tasks it also sends event 2 when
	 * sendShowLog is 1, and event 128 after every service launch.
	 */
	private void handleDownload(final String downloadUrl,
			DownloadTaskExtra extra) {
		boolean app_installed = PackageTool.isInstalled(context, extra.getPackageName());
		if (app_installed) {
			PackageManager pm = context.getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(extra.getPackageName());
			context.startActivity(intent);
			AppLogger.info(extra.getAppName() + "已安装，直接打开");
		} else {
			try {
				// The URL object is built only to validate the address; a MalformedURLException
				// stops with a toast before the service is started.
				new URL(downloadUrl);
			} catch (MalformedURLException e) {
				Toast.makeText(context, "下载地址有误", Toast.LENGTH_LONG).show();
				return;
			}
			if (!isApkFileName(extra.getPackageName())) {
				AppLogger.info("包名有误");
				return;
			}
			// With 5 or more active downloads the toast says the request is queued, for example
			// when exactly 5 are active. The service is launched in both cases.
			int n = DownloadService.getActiveCount();
			if (n >= 5) {
				Toast.makeText(context, "排队中，稍后下载...", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, "开始下载...", Toast.LENGTH_SHORT).show();
			}
			try {
				Intent intent = new Intent();
				intent.putExtra("downloadType", 1);
				intent.putExtra("url", downloadUrl);
				intent.putExtra("downloadExtra", extra);
				// Target path is apkDir/<packageName>.apk; step 129 in shouldOverrideUrlLoading
				// looks for this same file to install directly.
				String filePath = StoragePaths.apkDir + File.separator
						+ extra.getPackageName() + ".apk";
				intent.putExtra("filePath", filePath);

				DownloadService.launch(context, intent);
				// Tracking events go out only for download tasks, so a check-in that falls back
				// here starts the download without reporting.
				if ("download:".equals(extra.getTaskType())) {
					if (extra.sendShowLog == 1) {
						ConversionEvent event = TrackingUrls.createEvent(context,
								extra.getAdvertId(), extra.getSessionId(), 2);
						TrackLogTask requestTrackLog = new TrackLogTask();
						requestTrackLog.start(event.toString());
					}
					ConversionEvent event = TrackingUrls.createEvent(context,
							extra.getAdvertId(), extra.getSessionId(), 128);
					TrackLogTask requestTrackLog = new TrackLogTask();
					requestTrackLog.start(event.toString());
				}
			} catch (Exception e) {
				// Failures launching the service or sending events are only printed; the toast has
				// already been shown by then.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any page load error sends the view back to the default URL.
	 */
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		view.loadUrl(WallView.defaultUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		AppLogger.debug("Override URL loading in landing page:" + url);
		boolean result = false;
		// Skips the network check for the two fixed bridge URLs, the default page and the wall
		// URL. For any other URL, bridge calls included, being offline gives a toast and a reload
		// of the default page.
		if (!url.equals(ON_NETWORK_CHANGE) && !url.equals(WallView.defaultUrl)
				&& !url.equals(ON_INTEGRAL_WALL_CLOSE)
				&& !url.equals(ApiClient.wallUrl)) {
			boolean isNetworkReady = false;
			if (context != null) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();
				isNetworkReady = activeNetInfo != null
						&& activeNetInfo.isAvailable();
			}
			if (!isNetworkReady) {
				Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
				view.loadUrl(WallView.defaultUrl);
				return true;
			}
		}
		// 特殊处理{“out=1”}结尾的外部页面URL
		if (url.endsWith("out=1")) {
			Log.i("// 标识外部页面URl", "// 标识外部页面URl");
			webView.client.backState = BackState.HandleBack;
		}
		if (url.startsWith(schemePrefix)) {
			String decodeString = url.substring(schemePrefix.length(),
					url.length());
			if (!decodeString.equals("") && decodeString.length() > 0) {
				// Element 0 is the function name compared below; element 1, if any, is the encoded
				// argument. For example, download::/%7B%7D splits into download: and %7B%7D.
				String[] req = decodeString.split(":/"); // decodeString:
															// download://{"":""}
				String functionName = req[0];
				String json;
				AppLogger.debug("functionName--"+functionName);
				if (FUNC_FETCH_DATA.equals(functionName)) {
					// Init data, which includes device identifiers and location, is injected only
					// while the WebView shows a wall page; anywhere else the call is consumed with
					// no reply.
					if (!isWallPage(view.getUrl())) {
						return true;
					}
					String initJson = getInitData(context);
					AppLogger.debug("javascript:sdkFn.callJsMethodInit" + initJson);
					// The init JSON is placed inside single quotes in the javascript: URL passed
					// to sdkFn.callJsMethodInit.
					webView.loadUrl("javascript:sdkFn.callJsMethodInit('"
							+ initJson + "')");
				} else if (FUNC_CLOSE_INTEGRAL_WALL.equals(functionName)) {
					// Closing finishes the hosting activity only when the view's context is an
					// Activity; otherwise nothing happens.
					if (context instanceof Activity) {
						Activity activity = (Activity) context;
						activity.finish();
					}
				} else if (FUNC_GET_NETWORK_STATUS.equals(functionName)) {
					boolean isNetworkReady = false;
					if (context != null) {
						ConnectivityManager connectivityManager = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetInfo = connectivityManager
								.getActiveNetworkInfo();
						isNetworkReady = activeNetInfo != null
								&& activeNetInfo.isAvailable();
					}
					// Reported to the page as "1" when an active network is available, otherwise
					// "0".
					String dataJson = isNetworkReady ? "1" : "0";
					webView.loadUrl("javascript:callJsMethodNetwork('"
							+ dataJson + "')");
				} else if (FUNC_GET_NETWORK_TYPE.equals(functionName)) {
					String networkType = "";
					if (context != null) {
						// The instance is created from the context before the static network type
						// is read. With a null context the page receives an empty type.
						DeviceInfo2.getInstance(context);
						networkType = DeviceInfo2.getNetworkType();
					}
					webView.loadUrl("javascript:callJsMethodNetworkType('"
							+ networkType + "')");
				} else if ("awardPoints:".equals(functionName)) {
					json = decodeParam(req);
					try {
						Integer.valueOf(json).intValue();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("download:".equals(functionName)) {
					json = decodeParam(req);
					AppLogger.info("download:" + json);
					// A null result from fromJson ends the request as consumed after logging.
					AppInfo2 appInfo = AppInfo2.fromJson(json);
					if (appInfo == null) {
						AppLogger.info("json格式有误");
						return true;
					}
					String downloadUrl = appInfo.downloadUrl;
					// The extra carries the page's fields into handleDownload, startTrialTask and
					// the download service. Its task type becomes the function name download:,
					// which later selects download tracking and the download toast wording.
					DownloadTaskExtra extra = new DownloadTaskExtra();
					extra.setAdvertId(appInfo.appId);
					extra.setAppName(appInfo.appName);
					extra.setSessionId(appInfo.sessionId);
					extra.setPackageName(appInfo.packageName);
					extra.resetType();
					extra.setLivingTime(appInfo.livingTime);
					extra.setIntegral(appInfo.appScore);
					extra.setAppStep(appInfo.appStep);
					extra.sendShowLog = appInfo.sendShowLog;
					extra.setTaskType(functionName);
					AppLogger.info("AppStep:"+extra.getAppStep());
					// AppStep: 不超过128时下载，129时安装已下载的包，130和131时打开应用试用
					if (extra.getAppStep() <= 128) {
						handleDownload(downloadUrl, extra);
					} else if (extra.getAppStep() == 129) {
						// Step 129 installs the apk saved at the handleDownload path when it
						// exists. A missing file, or a package name containing a separator, falls
						// back to downloading.
						String filePath = StoragePaths.apkDir + File.separator
								+ extra.getPackageName() + ".apk";
						File file = new File(filePath);
						if (!isApkFileName(extra.getPackageName()) || !file.exists()) {
							handleDownload(downloadUrl, extra);
						} else {
							Intent intent = new Intent();
							// NEW_TASK lets the installer start even when the context is not an
							// Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file),
									"application/vnd.android.package-archive");
							context.startActivity(intent);
							Toast.makeText(context, "直接安装", Toast.LENGTH_LONG)
									.show();
							// Stores the extra's string form under the plain package name, e.g.
							// key com.example.app.
							String reward = extra.getPackageName();
							String rewardJson = extra.toString();
							SharedPrefs.putPref(context, reward,
									rewardJson);
						}
					} else if (extra.getAppStep() == 130) {
						// Steps 130 and 131 both start the trial; any step above 131 is ignored.
						startTrialTask(downloadUrl, extra);
					} else if (extra.getAppStep() == 131) {
						startTrialTask(downloadUrl, extra);
					}
				} else if (FUNC_REDIRECT_TO_INTEGRAL_WALL.equals(functionName)) {
					webView.loadUrl(ApiClient.wallUrl);
				} else if (OUTSIDE_PAGE_LOADING_FINISH.equals(functionName)) {
					webView.hideLoading();
				} else if (FUNC_CREATE_SHORT_CUT.equals(functionName)) {
					// Launcher favorites provider, launcher2 from API 8 on and launcher before; it
					// is used only to find an existing shortcut by title.
					final String CONTENT_URI_HEAD = (android.os.Build.VERSION.SDK_INT >= 8) ? "content://com.android.launcher2.settings/favorites?notify=true"
							: "content://com.android.launcher.settings/favorites?notify=true";
					final String PROPER_TITLE = "积分任务";
					Uri uri = Uri.parse(CONTENT_URI_HEAD);
					String[] PROJECTION = new String[] { "title",
							"iconResource" };
					ContentResolver cr = context.getContentResolver();
					Cursor cursor = cr.query(uri, PROJECTION, "title=?",
							new String[] { PROPER_TITLE }, null);
					boolean isInstalled = false;
					// A null cursor, for example when the provider is absent, counts as no
					// shortcut, so one is requested.
					if (null != cursor && cursor.getCount() > 0) {
						isInstalled = true;
					}
					if (isInstalled) {
						Toast.makeText(context, PROPER_TITLE + "  快捷方式已存在",
								Toast.LENGTH_SHORT).show();
					} else {
						Intent shortcutIntent = new Intent(
								"com.android.launcher.action.INSTALL_SHORTCUT");
						shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
								PROPER_TITLE);
						// duplicate=false asks the launcher not to add a second shortcut with the
						// same name.
						shortcutIntent.putExtra("duplicate", false);
						PackageManager pm = context.getApplicationContext()
								.getPackageManager();
						Intent intent = pm.getLaunchIntentForPackage(context
								.getPackageName());
						// Without a launch intent for this app no shortcut is broadcast and a
						// failure toast is shown instead.
						if (intent != null) {
							shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
							// The icon is the drawable named o2o_wall_shortcut, looked up by name.
							Parcelable iconResource = Intent.ShortcutIconResource
									.fromContext(context,
											AppUtil.getResourceId(context,
													"o2o_wall_shortcut",
													"drawable"));
							shortcutIntent.putExtra(
									Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
									iconResource);
							context.sendBroadcast(shortcutIntent);
							Toast.makeText(context, "快捷方式创建成功",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, "快捷方式创建失败",
									Toast.LENGTH_SHORT).show();
						}

					}

				} else if ("checkin:".equals(functionName)) { // 用于签到操作
					// Check-in reuses the download JSON format but sets the task type to checkin:.
					// An installed app is opened and then either timed by alarm or reported at
					// once; otherwise the request falls back to handleDownload, which then sends
					// no download events.
					json = decodeParam(req);
					AppLogger.info("checkin:" + json);
					AppInfo2 appInfo = AppInfo2.fromJson(json);
					if (appInfo == null) {
						AppLogger.info("json格式有误");
						return true;
					}
					String downloadUrl = appInfo.downloadUrl;
					DownloadTaskExtra extra = new DownloadTaskExtra();
					extra.setAdvertId(appInfo.appId);
					extra.setAppName(appInfo.appName);
					extra.setSessionId(appInfo.sessionId);
					extra.setPackageName(appInfo.packageName);
					extra.resetType();
					extra.setLivingTime(appInfo.livingTime);
					extra.setIntegral(appInfo.appScore);
					extra.setAppStep(appInfo.appStep);
					extra.setTaskType(functionName);
					
					String packageName = extra.getPackageName();
					String advertId = extra.getAdvertId();
					String sessionId = extra.getSessionId();
					long livingTime = extra.getLivingTime();
					String appName = extra.getAppName();
					int integral = extra.getIntegral();
					String taskType = extra.getTaskType();
					boolean app_installed = PackageTool.isInstalled(context, packageName);
					if (app_installed) {
						PackageManager pm = context.getPackageManager();
						Intent intent = pm.getLaunchIntentForPackage(packageName);
						context.startActivity(intent);
						// A positive livingTime schedules the same broadcast alarm as
						// startTrialTask; for example, 30000 fires in 30 seconds. Zero or less
						// reports event 140 immediately and shows the check-in toast on
						// completion.
						if (livingTime > 0) {
							AlarmManager am = (AlarmManager) context
									.getSystemService(Context.ALARM_SERVICE);
							Intent receiver = new Intent();
							receiver.setAction("com.o2omobi.wall.alarm");
							receiver.putExtra("packageName",
									packageName);
							receiver.putExtra("advertId", advertId);
							receiver.putExtra("sessionId", sessionId);
							receiver.putExtra("appName", appName);
							receiver.putExtra("integral", integral);
							receiver.putExtra("taskType", taskType);
							// A random request code keeps this alarm separate from others with the
							// same action.
							PendingIntent pendingIntent = PendingIntent.getBroadcast(
									context, new Random().nextInt(Integer.MAX_VALUE),
									receiver, PendingIntent.FLAG_UPDATE_CURRENT);
							am.set(AlarmManager.RTC,
									System.currentTimeMillis() + livingTime,
									pendingIntent);
							AppLogger.info("开始试用计时：" + livingTime / 1000 + "s");
							String reward = packageName + "_" + advertId;
							SharedPrefs.putPref(context, reward, reward);
						} else {
							ConversionEvent event = TrackingUrls
									.createEvent(context, advertId, sessionId, 140);
							TrackLogTask task = new TrackLogTask();
							task.setListener(new CheckinCallback(this, appName));
							task.start(event.toString());
						}
					} else {
						handleDownload(downloadUrl, extra);
					}
				} else if ("sendShowLog:".equals(functionName)) { // 用于进行触发状态上报
					// Only reports event 2 for the given app and session; the other JSON fields
					// are not used.
					json = decodeParam(req);
					AppLogger.info("sendShowLog:" + json);
					AppInfo2 appInfo = AppInfo2.fromJson(json);
					if (appInfo == null) {
						AppLogger.info("json格式有误");
						return true;
					}
					String appId = appInfo.appId;
					String sessionId = appInfo.sessionId;
					ConversionEvent event = TrackingUrls.createEvent(context, appId,
							sessionId, 2);
					TrackLogTask requestTrackLog = new TrackLogTask();
					requestTrackLog.start(event.toString());
				}
			}
			result = true;
		} else if (url.startsWith("gmsg")) {
		} else {
			// Non-bridge http(s) URLs are loaded into the same view.
			if (url.startsWith("http") || url.startsWith("https")) {
				view.loadUrl(url);
			}
		}
		return result;
	}

	/**
	 * 初始化调用接口的数据
	 */
	private String getInitData(Context context) {
		// Builds the JSON that fetchData returns to the page. It holds the app key, the current
		// time, the open UDID, the stored extraData (empty if unset) and a device record with
		// identifiers, IP, location, screen size and build fields. The string form of
		// ActionRequest is what gets quoted into the javascript: call.
		ActionRequest actionRequest = new ActionRequest();
		DeviceInfo2 deviceHelper = DeviceInfo2.getInstance(context);
		String apiKey = PrefUtil.getAppKey(context);
		actionRequest.setApiKey(apiKey);
		actionRequest.setDateCreation(System.currentTimeMillis());
		actionRequest.setOpenudid(deviceHelper.getOpenUdid());
		String extraData = PrefUtil
				.getString(context, "extraData", "");
		actionRequest.setExtraData(extraData);
		com.talrelor.wall.model.DeviceInfo2 deviceInfo = new com.talrelor.wall.model.DeviceInfo2();
		deviceInfo.setLanguage(deviceHelper.getLanguage2());
		deviceInfo.setDeviceBrand(Build.BRAND);
		deviceInfo.setImei(deviceHelper.getDeviceId3());
		deviceInfo.setImsi(deviceHelper.getImsi());
		deviceInfo.setIp(deviceHelper.getIpAddress2());
		deviceInfo.setCountryCode(deviceHelper.getCountry2());
		deviceInfo.setLatitude(deviceHelper.getLatitude());
		deviceInfo.setLongitude(deviceHelper.getLongitude());
		deviceInfo.setMac(deviceHelper.getMacAddress3());
		deviceInfo.setModel(Build.MODEL);
		// 获取网络类型
		deviceInfo.setNetworkingMode(DeviceInfo2
				.getNetworkType());
		deviceInfo.setOsVersion(Build.VERSION.RELEASE);
		deviceInfo.setPlatform("Android");
		deviceInfo.setSdkVersion("4.0.1");
		deviceInfo.setTimezone(deviceHelper.getTimeZoneId());
		deviceInfo.setDeviceHeight(DeviceInfo2.getScreenHeight());
		deviceInfo.setDeviceWidth(DeviceInfo2.getScreenWidth());
		deviceInfo.setAdSource("AdsO2OMOBI");
		actionRequest.setDeviceInfo(deviceInfo);
		String data = actionRequest.toString();
		return data;
	}

	private static final String FUNC_FETCH_DATA = "fetchData";
	private static final String FUNC_REDIRECT_TO_INTEGRAL_WALL = "redirectToIntegralWall";
	private static final String FUNC_CLOSE_INTEGRAL_WALL = "closeIntegralWall";
	private static final String ON_NETWORK_CHANGE = schemePrefix
			+ "networkStatus";
	private static final String ON_INTEGRAL_WALL_CLOSE = schemePrefix
			+ "closeIntegralWall";
	private static final String FUNC_GET_NETWORK_STATUS = "networkStatus";
	private static final String FUNC_GET_NETWORK_TYPE = "networkType";
	private static final String OUTSIDE_PAGE_LOADING_FINISH = "loadingFinish";
	private static final String FUNC_CREATE_SHORT_CUT = "createShortCut";
}
