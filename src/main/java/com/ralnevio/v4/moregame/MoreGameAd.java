/*
 * Drives a "more games" page held in a BannerAdView web view, shown either inside a caller's
 * ViewGroup or as a window over an Activity, or handed to an external market through mClient when
 * the server-set mode is "0". loadAdWithWebview loads the page and starts a refresh window;
 * onPageFinished marks it ready and, if a show was waiting on that load (mIsRealTime), completes
 * it through notifyShown. Showing registers a receiver for download broadcasts and asks mClient
 * for downloading and downloaded apps; each query callback starts a StatusQueryTask, which calls
 * buildStatusJson off the main thread and pushes the result into the page through its setButton
 * function. A failed request is kept in error and makes the next show reload instead of reusing
 * the page.
 */
package com.ralnevio.v4.moregame;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralnevio.ads.AdManager2;
import com.ralnevio.data.DownloadedAppInfo;
import com.ralnevio.engine.AdEventListener;
import com.ralnevio.engine.EngineConfig;
import com.ralnevio.exception.PBException;
import com.ralnevio.response.AdResponse;
import com.ralnevio.util.CommonUtil;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.net.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多游戏广告接口
 */
public final class MoreGameAd extends BaseAd implements AdEventListener {
	/**
	 * Also used as the log tag by MoreGameReceiver.
	 */
	final static String TAG = MoreGameAd.class.getName();

	/**
	 * URL of the last finished page; notifyShown appends the session flag to it for the show log.
	 */
	private String pageUrl = null;
	private boolean mReady = false;
	private PBException error = null;
	/**
	 * Sent as "&sf=" in the show log URL; changed only through setSessionFlag.
	 */
	private int sessionFlag = 1;
	private AdResponse adResponse = null;
	private boolean receiverRegistered = false;
	/**
	 * In seconds, while lastLoadTime is in milliseconds, so the window checks multiply by 1000;
	 * zero makes every show reload.
	 */
	private long refreshInterval = 3600;
	/**
	 * Starts at 0, so before any load the elapsed time is huge and the first show always takes the
	 * reload path.
	 */
	private long lastLoadTime = 0;
	/**
	 * Set by showInView and cleared by showInActivity and dismiss, so it is non-null only while
	 * the page is shown inside a ViewGroup.
	 */
	private ViewGroup container = null;
	/**
	 * Holds the show arguments so onPageFinished can pass them to notifyShown when a show had to
	 * wait for a load.
	 */
	private String extraData = null ;

	/**
	 * A single instance; receiverRegistered tracks whether it is currently registered so it is
	 * never registered twice.
	 */
	private BroadcastReceiver receiver = new MoreGameReceiver(this);

	public MoreGameAd(AdManager2 adManager, Context context,
			String publisherID) {
		super(adManager, context, publisherID, null);
	}

	@Override
	protected int getAdType() {
		return 3;
	}

	/**
	 * Code 2000 is the "Network is not connected" error raised by the show methods; it is only
	 * counted, while every other code is logged.
	 */
	private void handleError(PBException e) {
		if (e.getErrorCode() == 2000) {
			mNoNetWorkTimes++;
		} else {
			logError(e);
		}
	}

	@Override
	protected void loadAdWithWebview(AdResponse response) {
		// The view is created once and reused; the response is kept and its refresh interval
		// replaces the current one.
		if (mContext != null) {
			if (mView == null) {
				mView = new BannerAdView(mContext, 8,
						mHandler);
			}
			mView.loadAd(response);
            adResponse = response;
            // A negative interval falls back to the 3600-second default; zero is kept and forces a
            // reload on every show.
            if (response.getRefreshInterval() >= 0)
            {
            	refreshInterval = response.getRefreshInterval();
            }else
            {
            	refreshInterval = 3600;
            }
            // Opens the refresh window that showInView and showInActivity check before reusing the
            // page.
            lastLoadTime = System.currentTimeMillis();
		}
	}

	private void logError(PBException e) {
		int code = e.getErrorCode();
		String msg = e.getErrorMsg();

		StringBuilder sb = new StringBuilder("");
		sb.append("adtype=").append(getAdType());

		mLogUtil.logError(code, msg, sb.toString());
	}

	private void logAdRequest() {
		mLogUtil.logRequest(getAdType());
	}

	@Override
	protected void onPageFinished(String url) {
		// Signals that the page arrived before checking whether a show was waiting on it.
		mHandler.sendEmptyMessage(AD_ON_RECEIVED);
		PBLog.i("xdebug", "onPageFinished");
		pageUrl = url;
		mIsReady = true;
		// A show that had to start a load sets mIsRealTime; the flag is cleared first so this
		// deferred show completes only once.
		if (mIsRealTime) {
			mIsRealTime = false;
			notifyShown(extraData);
		}
		// Load time runs from mLoadStartTime, kept by the base class, to now.
		mLogUtil.logLoaded(pageUrl, System.currentTimeMillis() - mLoadStartTime,getAdType());
		if(mView != null)
		{
		   mView.hideProgress();
		}
	}
	
	private void notifyShown(String args) {
		// Registers the download receiver and marks the show start that later click timing is
		// measured from. With pageUrl "p?a=1" and sessionFlag 1 the logged URL is "p?a=1&sf=1".
		// The two client queries lead, through their callbacks, to StatusQueryTask updating the
		// page buttons.
		mHandler.sendEmptyMessage(AD_ON_PRESENT);
		registerReceiver2();
		mShowStartTime = System.currentTimeMillis();
		String url = pageUrl + "&sf=" + sessionFlag;

		mLogUtil.logShow(getAdType(),url , args);
		if (mClient != null) {
			mClient.setListener(this);
			mClient.queryDownloadingApps();
			mClient.queryDownloadedApps();
		}

	}

	/**
	 * Repeats the client queries of notifyShown without logging a show or registering the
	 * receiver, so callers can refresh button states on their own.
	 */
	public void updateClient() {
		if (mClient != null) {
			mClient.setListener(this);
			mClient.queryDownloadingApps();
			mClient.queryDownloadedApps();
		}
	}

	private void putInstalledApps(JSONObject jo) {
		// Collects non-system package names as one comma-joined string under "installed"; the key
		// is left out when every package is a system app.
		PackageManager pm = mContext.getPackageManager();
		List<PackageInfo> packageInfos = pm
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		StringBuilder sb = new StringBuilder();
		for (PackageInfo pInfo : packageInfos) {
			if (isSystemApp(pInfo.applicationInfo)) {
				continue;
			}
			sb.append(pInfo.packageName).append(",");
		}
		if (sb.length() > 0) {
			try {
				// subSequence drops the trailing comma, so "a.b,c.d," is stored as "a.b,c.d".
				jo.put("installed", sb.subSequence(0, sb.length() - 1));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 判断是否为系统级应用程序
	 */
	private static boolean isSystemApp(ApplicationInfo appInfo) {
		// Apps installed as updates to system apps count as system apps too.
		return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
				|| (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
	}

	private void putDownloadInfo(JSONObject jo) {
		// Fills "download" and "downing" with comma-joined package names; without mClient only the
		// local folder scan below can add entries.
		ArrayList<DownloadedAppInfo> dAppInfos = null;
		StringBuilder downloaded = new StringBuilder();
		ArrayList<String> downloadingList = null;
		if (mClient != null) {
			dAppInfos = mClient.getDownloadedApps();
			downloadingList = mClient.getDownloadingPackages();
		}
		if (dAppInfos != null) {
			String src = null;
			long startTimeMillls = System.currentTimeMillis();
			for (DownloadedAppInfo info : dAppInfos) {
				// Each downloaded entry is resolved to an APK under the external storage download
				// folder.
				src = Environment.getExternalStorageDirectory() + File.separator
						+ EngineConfig.DOWNLOAD_DIR + File.separator + info.getFileName();
				File src2 = new File(src);
				try {
					// Files whose package name cannot be read, or that throw, are skipped without
					// logging.
					String packageName = CommonUtil.getApkPackageName(src2, mContext);
					if(packageName != null)
					{
					  PBLog.d("xdebug","downloaded pkg : " + packageName);
					  downloaded.append(packageName).append(",");
					}
				} catch (Exception e) {
				}
			}
			PBLog.i("PARES TOTAL TIME:"+ (System.currentTimeMillis() - startTimeMillls));
		}
		
		StringBuilder sbDownloading = new StringBuilder();
		if (downloadingList == null) {
			PBLog.i("xdebug","downloadinglist == null");
		} else if (downloadingList.size() == 0) {
			PBLog.e("xdebug","downloading size 0");
		} else {
			for (String pn : downloadingList) {
				// A package already listed as downloaded is not reported as downloading as well;
				// the test runs against the joined text built so far.
				if (pn != null && !downloaded.toString().contains(pn)) {
					sbDownloading.append(pn).append(",");
					PBLog.d("xdebug","downloading pkg : " + pn);
				}
			}
		}

		// 获取最新本地下载的包名[文件夹名]
		File oldFiles = new File(Environment.getExternalStorageDirectory()
				+ File.separator + EngineConfig.DOWNLOAD_DIR);
		// APKs left in the download folder are added when not already listed and no launch intent
		// exists for the package, that is, nothing launchable is installed under that name.
		if (oldFiles.exists()) {
			File[] files = oldFiles.listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isFile() && f.getName().endsWith(".apk")) {
						try {
							String packagename = CommonUtil.getApkPackageName(f, mContext);
							if (!TextUtils.isEmpty(packagename)
									&& !downloaded.toString().contains(
											packagename)
									&& !sbDownloading.toString().contains(
											packagename)
									&& mContext.getPackageManager()
											.getLaunchIntentForPackage(
													packagename) == null) {
								PBLog.d("xdebug","downloaded local pkg : " + packagename);
								downloaded.append(packagename).append(",");
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}

		// Each key is written only when it has at least one name, with its trailing comma removed.
		if (sbDownloading.length() > 0) {
			try {
				jo.put("downing",
						sbDownloading.subSequence(0, sbDownloading.length() - 1));
				PBLog.i("xdebug","sbDownloading : " + sbDownloading.toString());
			} catch (JSONException e) {
				PBLog.d(TAG, "construct downloaded list failed");
			}
		}

		if (downloaded.length() > 0) {
			try {
				jo.put("download",
						downloaded.subSequence(0, downloaded.length() - 1));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the page at full scale with empty args, unless the banner mode field is "0", which
	 * routes to the market instead.
	 */
	public void showMoreGame(Activity context) throws PBException {
		if ("0".equals(mbBanner_MoreGameType)) {
			if (mClient != null) {
				PBLog.d(TAG, "config server:" + mbButton_MoreGameType);
				mClient.openMarket("com.shen.market",
						EngineConfig.MARKET_URL, null, null,
						getAdType(), true);
			}
		} else {
			showInActivity(context, 1d, "");
		}
	}
	/**
	 * Same as showMoreGame but with caller scale and args, and the mode is read from the button
	 * mode field.
	 */
	public void showMoreGameScaled(Activity context, double scale, String args) throws PBException {
		if ("0".equals(mbButton_MoreGameType)) {
			if (mClient != null) {
				PBLog.d(TAG, "config server:" + mbButton_MoreGameType);
				mClient.openMarket("com.shen.market",
						EngineConfig.MARKET_URL, null, null,
						getAdType(), true);
			}
		} else {
			showInActivity(context, scale, args);
		}
	}
	/**
	 * Shows the page inside the given ViewGroup; a null or "1" mode uses the web view and any
	 * other value opens the market. Order of checks: offline, then a stored error, then not
	 * loaded, then the cache window.
	 */
	public void showInView(ViewGroup container, String args) throws PBException {
		this.container = container;
		this.extraData = args;
		container.setTag("");
		if (mbButton_MoreGameType == null || mbButton_MoreGameType.equals("1")) {
			PBLog.i("xdebug","isReady : "+isReady()+", mIsRefreshing : "+mIsRefreshing);
			// A load is under way but not finished, so the request is logged and the view is
			// attached with its progress indicator.
			if (!isReady() && mIsRefreshing) {
				logAdRequest();
				if(mView == null)
				{
					mView = new BannerAdView(mContext,8, mHandler);
				}
                mView.showInGroup(this.container, true);
			}
			
			// Offline: error 2000 is stored so the next online show reloads, and the built-in
			// fallback page is shown without progress.
			if (mContext != null
					&& !NetworkUtils.isNetworkAvailable(mContext)) {
				error = new PBException(
						2000,
						"Network is not connected");
				logError(error);

                if(mView == null)
				{
					mView = new BannerAdView(mContext,8, mHandler);
				}
                mView.showInGroup(this.container, false);
				mView.showMoreGamePage();
			} else if (error != null) {
				handleError(error);

				mIsReady = false;
				PBLog.i("xdebug","normal mException : "+error.getErrorCode());
				loadAd(mAdRequest);
				mIsRealTime = true;
				
				if(mView == null)
				{
					mView = new BannerAdView(mContext,8, mHandler);
				}
				mView.showInGroup(this.container, true);
			} else {
				// Neither loaded nor loading means loadAd was never called or the ad was closed,
				// reported as error 2005.
				if (!isReady() && !mIsRefreshing) {
					PBException e = new PBException(
							2005,
							"Ad is closed or not loadAd");
					mHandler.obtainMessage(AD_ON_FAILED_TO_RECEIVE, e)
							.sendToTarget();
				}
				else
				{
					// With a 3600-second interval and a load 10 minutes ago, 600000 ms is under
					// 3600000 ms, so the loaded page is shown at once.
					if(refreshInterval  != 0 && ((System.currentTimeMillis()- lastLoadTime) < refreshInterval  * 1000))
					{
						mView.showInGroup(container, false);
						notifyShown(args);	
					}else
					{
						// Window expired: a fresh view replaces the old one and the show completes
						// in onPageFinished after the reload.
						mIsReady = false;
						mIsRefreshing = false;
						mView = new BannerAdView(mContext,8, mHandler);
                        mIsRealTime = true;
						mView.showInGroup(this.container, true);
						loadAd(mAdRequest);
					}
				}
			}
		} else {
			if (mClient != null) {
				PBLog.d(TAG, "config server:" + mbButton_MoreGameType);
				mClient.openMarket("com.shen.market",
						EngineConfig.MARKET_URL, null, null,
						getAdType(), true);
			}
		}
		
	}
	
	/**
	 * Same decision order as showInView but shown as a window over the Activity, which also
	 * becomes mContext. A null activity is ignored, and a scale outside 0.5 to 1.0 throws error
	 * 2007.
	 */
	private void showInActivity(Activity activity, double scale, String args) throws PBException{
		if (activity == null) {
			PBLog.i("activity is null");
			return;
		}
		if (scale < 0.5 || scale > 1) {
			throw new PBException(
					2007,
					"Parameter \"scale\" is out of bound ,must between 0.5 ~ 1.0");
		}
		extraData = args ;
		// Clearing container marks this as a window show rather than an in-group one.
		container = null ;
		mContext = activity;
		if (!isReady() && mIsRefreshing) {
			logAdRequest();
			if (mView == null) {
				mView = new BannerAdView(mContext,8, mHandler);
			}
		}
		
		if (!NetworkUtils.isNetworkAvailable(mContext))
		{
			error = new PBException(2000, "Network is not connected");
			logError(error);
			if (mView == null) {
				mView = new BannerAdView(mContext,8, mHandler);
			}
			mView.showAsWindow(activity, scale,false);
			mView.showMoreGamePage();	
		}else if (error != null) {
			handleError(error);
			mIsReady = false;
			// Checks the network again before reloading; if it is down here, the stored error
			// stays and nothing is shown.
			if (!NetworkUtils.isNetworkAvailable(mContext))
			{
				return;
			}
			PBLog.i("xdebug","floatView mException : "+error.getErrorCode());
			loadAd(mAdRequest);
			mIsRealTime = true;
			if (mView == null) {
				mView = new BannerAdView(mContext,8, mHandler);
			}
			mView.showAsWindow(activity, scale,true);
		}else {
			if (!isReady() && !mIsRefreshing) {
				PBException e = new PBException(2005,"Ad is closed or not loadAd");
				mHandler.obtainMessage(AD_ON_FAILED_TO_RECEIVE, e).sendToTarget();
			}else
			{
				if(refreshInterval  != 0 && ((System.currentTimeMillis()- lastLoadTime) < refreshInterval  * 1000))
				{
					mView.showAsWindow(activity, scale,false);
					notifyShown(args);	
				}else
				{
					mIsReady = false;
					mIsRefreshing = false;
					mView = new BannerAdView(mContext,8, mHandler);
					mView.showAsWindow(activity, scale,true);
					mIsRealTime = true;
					loadAd(mAdRequest);
				}
			}
		}	
	}
	
    public void setSessionFlag(int sessionFlag)
    {
    	this.sessionFlag = sessionFlag;
    }
    
	@Override
	public void dismiss() {
		if (mView != null) {
			mView.dismiss();
		}

		unregisterReceiver2();
		mHandler.sendEmptyMessage(AD_ON_DISMISSSCREEN);
		container = null ;
	}


	@Override
	public void destroy() {
		dismiss();

		error = null;
		mIsReady = false;
		mIsRefreshing = false;
		mView = null;
		super.destroy();
	}

	private void registerReceiver2() {
		// Registers on the application context for the finish, start and installed download
		// actions; the flag keeps it to one registration.
		if (mContext == null)
			return;
		if (!receiverRegistered) {
			PBLog.d(TAG, "register moregame receiver.");
			IntentFilter filter = new IntentFilter(
					"com.ralnevio.action.download_finish");
			filter.addAction("com.ralnevio.action.start_download");
			filter.addAction("com.ralnevio.action.installed");
			mContext.getApplicationContext()
					.registerReceiver(receiver, filter);
			receiverRegistered = true;
		}

	}

	private void unregisterReceiver2() {
		// Unregisters from the same application context used by registerReceiver2, only if
		// currently registered.
		if (mContext == null)
			return;
		if (receiverRegistered) {
			PBLog.d(TAG, "unregister moregame receiver.");
			mContext.getApplicationContext().unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	final JSONObject buildStatusJson() {
		// Runs on StatusQueryTask's background thread; returns an empty object when there is no
		// context.
		JSONObject jo = new JSONObject();
		if (mContext != null) {
			putInstalledApps(jo);
			putDownloadInfo(jo);
		}
		return jo;
	}

	@Override
	public void onRequestReturnSuccess() {
		error = null;

	}

	@Override
	public void onRequestReturnError(PBException e) {
        mIsReady = true ;
		error = e;
        mIsRealTime = false;
		if (mView != null)
		{
		   mView.showMoreGamePage();
		}
	}

	@Override
	public void onDownloadingQueryDone(boolean b) {
		if (mContext != null) {
			PBLog.i("onDownloadingAppQueryDone-checkAppStatus");
			new StatusQueryTask(this).execute();
		}
	}

	@Override
	public void onDownloadedQueryDone(boolean b) {
		if (mContext != null) {
			PBLog.i("onDownloadedAppQueryDone-checkAppStatus");
			new StatusQueryTask(this).execute();
		}
	}

}
