/*
 * Base class for ad placements. The first constructor call in a process resolves the shared user
 * agent, publisher ID and app version, gets a download client, and loads remote config once. After
 * that, loadAd checks state and the network and starts a background AdFetchTask, which reports
 * back through mResponseListener. The static fields (user agent, publisher ID, config switches,
 * registration list, pre-download flag) are shared by every instance, so later instances reuse
 * what the first one filled in. Subclasses supply the ad type and the reactions to request
 * success, error and page load, while helpers here answer page callbacks: listing local apps,
 * installing downloaded APKs and fetching more games on a worker thread that replies to mHandler.
 * destroy tears down views, client registration, logging and config, and clears the config flag so
 * the next instance reloads config.
 */
package com.ralnevio.v4.moregame;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.ralnevio.ads.AdManager2;
import com.ralnevio.ads.AdRequest;
import com.ralnevio.data.DownloadedAppInfo;
import com.ralnevio.engine.DownloadClient;
import com.ralnevio.engine.EngineConfig;
import com.ralnevio.engine.PreDownloadData;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener;
import com.ralnevio.listener.AdListener2;
import com.ralnevio.response.AdResponse;
import com.ralnevio.util.CommonUtil;
import com.ralnevio.util.DeviceInfo2;
import com.ralnevio.util.LogUtil;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.net.NetworkUtils;
import com.ralnevio.v4.config.ConfigKeys;
import com.ralnevio.v4.config.ConfigStore;
import com.ralnevio.v4.registry.AdRegistry;
import com.ralnevio.v4.report.ReportUrls;
import com.ralnevio.v4.resource.StringResources;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAd {

    /**
     * Message codes in one block starting at 10001, used as Message.what for mHandler;
     * MoreGameLoader sends AD_RETURN_MORE.
     */
    public static final int AD_RETURN_SUCCESS = 10001;
    public static final int AD_RETURN_FAILED = 10002;
    public static final int AD_RETURN_MORE = 10003;
    public static final int AD_ON_RECEIVED = 10004;
    public static final int AD_ON_PRESENT = 10005;
    public static final int AD_ON_DISMISSSCREEN = 10006;
    public static final int AD_ON_FAILED_TO_RECEIVE = 10007;
    public static final int AD_ON_INSTALL_MARKET = 10008;
    public static final int AD_DISMISS = 10009;
    public static final int AD_INSTALL_PREDOWN_APP = 10010;
    public static final int AD_DOWNLOAD_APP = 10011;
    public static final int AD_LOAD_MORE = 10012;
    public static final int AD_MOREGAME_IS_VISIBLE = 10013;
    public static final int AD_ASSCOCIATE_WITH_LOCAL_APPS = 10014;
    public static final int AD_INSTALL_DOWNLOADED_APP = 10015;
    public static final int AD_ON_CLICK = 10016;
    public static final int AD_ON_PAGE_FINISH = 10017;
    public static final int AD_DISMISS_INTERSTITAL_AD = 10018;
    public static final int AD_OFFER_WALL_GET_TASK_DETAIL = 10019;
    public static final int AD_ON_PAGE_TIMEOUT = 10020;
    public static final int AD_ON_CONFIRM_CLICK_FIRST = 10021;// 确认是否第一次点击banner
    public static final int AD_MOREGAME_UPDATE_ADINFOR = 10022;// 是应用推荐banner,点击广告要更新 广告信息
    public static final int AD_LOAD_AD = 10023;// loadAd方法
    public static final int AD_DOWNLOADED_LOG = 10024;// 上报已经下载的app
    public static final int AD_GOTO_MINISHOP = 10025;//跳转到小铺

    public static final int CACHE_AD_TYPE_NOT_INSTALL = 1;// 将预下载广告信息放入缓存，不展示
    public static final int CACHE_AD_TYPE_INNER = 2;// 内置 广告信息
    public static final int TRIGGER_CACHE_AD_TYPE_NO = 0;// 请求成功，不触发缓存 广告信息
    public static final int TRIGGER_CACHE_AD_TYPE_REQUEST_FAILED = 1;// 请求失败，触发缓存
    public static final int TRIGGER_CACHE_AD_TYPE_NO_NETWORK = 2;// 没有网络，触发缓存
    public static final int TRIGGER_CACHE_AD_TYPE_NO_AD = 3;// 请求成功，没有广告，触发缓存
    public static final int TRIGGER_CACHE_AD_TYPE_LAUNCH = 4;// 启动时触发缓存
    private static final String MARKET_NAME = "com.shen.market";
    /**
     * Package-private so helpers such as MoreGameLoader log under the same tag.
     */
    static final String TAG = BaseAd.class.getName();
    public static final String META_DATA_KEY = "chance_publisherid";

    protected static ArrayList<PreDownloadData> mPreDownAds = null;
    /**
     * Publisher callback; it may be null, and errorCallBack then reports nothing.
     */
    AdListener mListener = null;
    protected AdManager2 mAd = null;
    protected Context mContext = null;
    /**
     * Together with mIsReady this blocks loadAd while a request is in flight or an ad is already
     * loaded; loadAd sets it to true and setRefresh clears it.
     */
    protected boolean mIsRefreshing = false;
    protected boolean mIsReady = false;
    protected boolean mAdVisible = true;// 广告是否可见
    protected ViewGroup mParent;// 用来显示广告view的父布局
    protected AdRequest mAdRequest;
    protected long mLoadStartTime = 0;// 记录loadAd()这个方法开始的时间
    protected long mShowStartTime = 0;// 记录广告展示的开始时间
    protected String mLogUrl = null;// 上报的URL
    protected DownloadClient mClient = null;
    /**
     * destroy reports this count to the counter URL when it is non-zero and then resets it.
     */
    protected int mNoNetWorkTimes = 0;// 在没有有效网络下加载广告次数
    protected LogUtil mLogUtil = null; // 用于发送统计日志的工具类

    /**
     * Static: filled once from a WebView by the first constructor and reused by every instance for
     * device info collection.
     */
    private static String mUserAgent = null;
    /**
     * Static publisher ID from manifest meta-data; an empty or null value makes getPublisherID
     * repeat the manifest lookup.
     */
    private static String mPublisherID = null;
    private static String mAppVersion = null;
    protected String mPlacementID = null;
    // 交叉推广开关 true展示交叉推广广告 false：不展示交叉推广广告
    protected static String mbShowInnerAd = "1";
    // banner广告应用推荐动态条开关
    protected static String mbBanner_MoreGameType = "1";
    // button应用推荐动态条开关
    protected static String mbButton_MoreGameType = "1";
    /**
     * Page view that associatWithLocalApps runs its JavaScript callback in; when it is null the
     * result is dropped.
     */
    protected BannerAdView mView = null;
    protected boolean mIsRealTime = false;
    /**
     * Passed to DownloadClient.getInstance and used by MoreGameLoader, so their results arrive as
     * messages on this handler.
     */
    protected Handler mHandler = new AdMessageHandler(this);
    // 是否已经获取过配置。确保只从服务器获取一次。
    private static boolean mHasGetConfigInfo = false;

    /**
     * Static list of instance hash codes registered with the download client, so the same instance
     * is registered and unregistered only once.
     */
    private static ArrayList<Integer> mRegisterList = new ArrayList<Integer>();

    /**
     * Passed to request() so the background fetch reports its outcome back to this instance.
     */
    private AdListener2  mResponseListener = new AdListenerBridge(this);

    /**
     * Does none of the four-argument constructor's setup; mContext stays null, so
     * initDownloadClient does nothing until setContext is called.
     */
    public BaseAd() {
        
        }

    /**
     * 实例化BaseAd
     * 
     * @param adManager
     *            广告管理类
     * @param context
     *            当前的Activity，Dialog或者Service
     * @param placementId
     *            广告位ID
     * @param container
     *            展示广告的父容器
     */
    public BaseAd(AdManager2 adManager, Context context, String placementId,
            ViewGroup container) {
        mAd = adManager;
        mContext = context;
        mParent = container;
        mPlacementID = placementId;
        // Filled only once per process; creating a WebView means the first constructor call must
        // run on a thread that is allowed to create views.
        if (TextUtils.isEmpty(mUserAgent)) {
            mUserAgent = new WebView(mContext).getSettings().getUserAgentString();

        }
        // Reads publisher ID and version once per process; an empty result lets getPublisherID try
        // again later.
        if (TextUtils.isEmpty(mPublisherID)) {
            getAppInfo(context);
        }
        // Built from the application context rather than the Context passed in.
        mLogUtil = LogUtil.getInstance(mContext.getApplicationContext());
        mLogUtil.setAppInfo(getPublisherID(), getAppVersion(), mPlacementID);
        // 初始化DownloadClient
        initDownloadClient();
        // Runs at most once until destroy clears mHasGetConfigInfo.
        getConfig();
        AdRegistry.getInstance().register(this, mPublisherID);
    }

    /**
     * Query fragment appended to click logs and install calls, for example pid=P1&appv=2.0 for
     * publisher P1 and version 2.0; getPublisherID may re-read the manifest if the ID is empty.
     */
    private String getAppInfo()
    {
        return "pid=" + getPublisherID() + "&appv=" + getAppVersion();
    }
    /**
     * 从AndroidManifest.xml中获取媒体ID和应用版本
     * 
     * @param context
     */
    private void getAppInfo(Context context) {
        // With no meta-data block, metaData is null and the exception falls to the catch, leaving
        // an empty ID; a block without the key yields null instead.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            mPublisherID = info.metaData
                    .getString(META_DATA_KEY);
            PBLog.d(TAG, "publisherid:" + mPublisherID);
        } catch (Exception e) {
            mPublisherID = "";
            PBLog.d(TAG, "get publisherID from AndroidManifest.xml failed:"
                    + e.getMessage());
        }

        // Kept in a separate try so that a failed publisher ID lookup does not skip reading the
        // version name.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            0);
            mAppVersion = packageInfo.versionName;
        } catch (Exception e) {
            mAppVersion = "";
            PBLog.d(TAG, "get app versionname from PackageInfo failed.");
        }
    }

    /**
     * 从远端获取和广告请求有关的配置 并注册监听广告请求 开关的广播
     */
    private synchronized void getConfig() {
        // The first call initializes the config store, records the SDK identity and channel,
        // applies the stored values via readFromConfig, and subscribes ConfigCallback so later
        // changes re-run readFromConfig.
        if (!mHasGetConfigInfo) {
            // The flag is set before the work, so any call arriving during setup skips it.
            mHasGetConfigInfo = true;
            ConfigStore.init(mContext,
                    "YOUR_CONFIG_APP_KEY");
            ConfigStore.setValue("YOUR_CONFIG_APP_KEY",
                    ConfigKeys.appIdentifier, "com.ralnevio.ads");
            ConfigStore.setValue("YOUR_CONFIG_APP_KEY",
                    ConfigKeys.appVersion, "5.2.7");
            ConfigStore.setValue("YOUR_CONFIG_APP_KEY",
                    ConfigKeys.channel, getPublisherID());
            readFromConfig();
            ConfigStore.setListener("YOUR_CONFIG_APP_KEY", new ConfigCallback(this));
        }
    }

    /**
     * Posted from loadAd with a 10 second delay, once per process, when the pre-download switch is
     * on.
     */
    private Runnable GetPreDownloadListRunnable = new PreDownListTask(this);

    /**
     * Static, so the pre-download list is scheduled at most once per process; destroy does not
     * reset it.
     */
    static boolean mHasGetPreDownList = false;// 是否已经获取预下载的applist

    /**
     * Acts only when the APK already sits in the download directory under the last path segment of
     * its URL, so a URL ending in /a/game.apk maps to the file game.apk there. If the file is
     * absent nothing happens; any exception is swallowed, and the click log is sent only after
     * installApp returns.
     */
    final void installPreDownApp(PreDownloadData data) {
        String downloadUrl = data.getDownloadUrl();
        Uri uri = Uri.parse(downloadUrl);
        String filename = uri.getLastPathSegment();
        String appName = data.getAppName();
        String fullFileName = CommonUtil.getDownloadDir() + File.separator
                + filename;

        File fullFile = new File(fullFileName);
        if (fullFile.exists()) {
            // app已经下载完但是还没有安装
            try {
                installApp(CommonUtil.getApkInfo(mContext, fullFile).filePath, filename, appName, false);
                mLogUtil.sendLog(getAdType(), 10, appName + "&" + getAppInfo()
                        + "&clicktype=1", "ClickList");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Copies three string switches from the config store into the static fields shared by all
     * instances, then broadcasts the cross-ad flag and interval (a string, default 60000) with
     * ACTION_CONFIG_CHANGED. Runs on the first config load and on every change reported to
     * ConfigCallback.
     */
    final void readFromConfig() {
        boolean enableCrossAd = ConfigStore.getBoolean(EngineConfig.CONFIG_NAME,
                EngineConfig.KEY_CROSS_AD_ENABLE, false);
        String timeInterval = ConfigStore.getString(EngineConfig.CONFIG_NAME,
                EngineConfig.KEY_INTERVAL, "60000");
        String banner_MoreGameType = ConfigStore.getString("YOUR_CONFIG_APP_KEY",
                "adconfig.banner_moregame", "1");
        String buttonMoreGameType = ConfigStore.getString("YOUR_CONFIG_APP_KEY",
                "adconfig.button_moregame", "1");
        String showInnerAd = ConfigStore.getString("YOUR_CONFIG_APP_KEY",
                "adconfig.innerAd", "1");
        mbBanner_MoreGameType = banner_MoreGameType;
        mbButton_MoreGameType = buttonMoreGameType;
        mbShowInnerAd = showInnerAd;
        Intent intent = new Intent();
        intent.putExtra("interval", timeInterval);
        intent.putExtra("enable", enableCrossAd);
        intent.setAction(EngineConfig.ACTION_CONFIG_CHANGED);
        mContext.sendBroadcast(intent);
    }

    /**
     * Adds placeid to the download URL, and adds pid, appv and adtype to the report URL only when
     * they look absent; both URLs are appended to with '&', so each must already carry a query
     * part.
     */
    final void requestDownload(String downloadUrl, String reportUrl) {
        if (mClient == null) {
            initDownloadClient();
        }
        if (mClient != null) {
            // 增加placeid
            if (!TextUtils.isEmpty(getPlacementId())) {
                downloadUrl += "&placeid=" + getPlacementId();
            }
            // A key counts as present if "&key=" or "key=&" occurs; for example "r?x=1&pid=7"
            // already has &pid= and is left unchanged.
            if(reportUrl.indexOf("&" + "pid=") == -1 && reportUrl.indexOf("pid=" + "&") == -1)
            {
                reportUrl += "&pid=" + getPublisherID();
            }
            if(reportUrl.indexOf("&" + "appv=") == -1 && reportUrl.indexOf("appv=" + "&") == -1)
            {
                reportUrl += "&appv=" + getAppVersion();
            }
            if(reportUrl.indexOf("&" + "adtype=") == -1 && reportUrl.indexOf("adtype=" + "&") == -1)
            {
                reportUrl += "&adtype=" + getAdType();
            }
            // Without external storage the user sees a toast and no download starts; each of the
            // three outcomes is logged against the report URL under its own event code.
            if (!CommonUtil.isSdCardAvailable()) {
                Toast.makeText(mContext, StringResources.NO_SDCARD_TIP,
                        Toast.LENGTH_SHORT).show();
                mLogUtil.logEvent(reportUrl, 2205);
            } else {
                // 使用DownloadClient进行下载
                mClient.startDownload(downloadUrl, reportUrl);
                mLogUtil.logEvent(reportUrl, 2304);
            }
        } else {
            // Reached only when initDownloadClient could not create a client, which happens when
            // mContext is null.
            mLogUtil
                    .logEvent(reportUrl, 2302);
        }
    }

    /**
     * Puts the ID into the ApplicationInfo meta-data bundle; any failure, including missing
     * meta-data, is only printed.
     */
    private void saveAppInfo(Context context, String publisherid) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            info.metaData.putString(META_DATA_KEY, publisherid);
            PBLog.d(TAG, "save publisherid:" + publisherid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only when getAdType returns 1, where this instance is cast to BannerAdLogic; the
     * flag is passed unchanged to setHidden.
     */
    final void setMoreGameVisible(boolean visible) {
        if (this.getAdType() == 1) {
            ((BannerAdLogic) this).setHidden(visible);
        }
    }

    /**
     * Answers a page query whose 'apps' parameter is a comma-separated package list and whose
     * 'callback' parameter is a JavaScript function name. A package goes under installed if
     * PackageManager knows it, otherwise under download if an APK from the client's download
     * records has that package; every package the client is downloading goes under downing
     * whatever the query holds. For example, apps=a,b with a installed and b downloaded gives
     * {"installed":"a","download":"b"}.
     */
    protected void associatWithLocalApps(String url) {
        Uri uri = Uri.parse(url);
        String apps = uri.getQueryParameter("apps");
        String callback = uri.getQueryParameter("callback");
        ArrayList<DownloadedAppInfo> downloadedApps = null;
        ArrayList<String> downloadingApps = null;
        if (mClient != null) {
            downloadedApps = mClient.getDownloadedApps();
            downloadingApps = mClient.getDownloadingPackages();
        }
        JSONObject result = new JSONObject();

        String[] appslist = apps.split(",");
        if (appslist.length > 0) {
            if (mContext != null) {
                List<String> loader = new ArrayList<String>();
                if (downloadedApps != null && downloadedApps.size() > 0) {
                    // 整理本地下载过的app包名
                    for (DownloadedAppInfo downloadedApp : downloadedApps) {
                        // The path is rebuilt from external storage and DOWNLOAD_DIR; an APK whose
                        // package cannot be read is skipped.
                        String path = Environment.getExternalStorageDirectory()
                                + File.separator
                                + EngineConfig.DOWNLOAD_DIR
                                + File.separator + downloadedApp.getFileName();
                        File file = new File(path);
                        try {
                            String packageName = CommonUtil.getApkPackageName(file, mContext);
                            if (packageName != null) {
                                loader.add(packageName);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                PackageManager packageManager = mContext.getPackageManager();
                PackageInfo packageInfo = null;
                StringBuilder sb1 = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                StringBuilder sb3 = new StringBuilder();
                if (downloadingApps != null) {
                    for (String downloadingApp : downloadingApps) {
                        sb3.append(downloadingApp).append(",");
                    }
                }
                // Installed takes precedence, so a package that is both installed and downloaded
                // is listed only under installed.
                for (String app : appslist) {
                    try {
                        packageInfo = packageManager.getPackageInfo(app, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        packageInfo = null;
                    }
                    if (packageInfo != null) {
                        sb1.append(app).append(",");
                    } else if (loader.contains(app)) {
                        sb2.append(app).append(",");
                    }
                }
                // Each key is added only when its list is non-empty, so the page receives {} when
                // nothing matches.
                if (sb1.length() > 0) {
                    try {
                        // 去掉最后面一个','
                        result.put("installed",
                                sb1.subSequence(0, sb1.length() - 1).toString());
                    } catch (JSONException e) {
                        PBLog.d(TAG, "construct installed list failed");
                    }
                }
                if (sb2.length() > 0) {
                    try {
                        // 去掉最后面一个','
                        result.put("download",
                                sb2.subSequence(0, sb2.length() - 1).toString());
                    } catch (JSONException e) {
                        PBLog.d(TAG, "construct downloaded list failed");
                    }
                }
                if (sb3.length() > 0) {
                    try {
                        // 去掉最后面一个','
                        result.put("downing",
                                sb3.subSequence(0, sb3.length() - 1).toString());
                    } catch (JSONException e) {
                        PBLog.d(TAG, "construct downloaded list failed");
                    }
                }
                if (mView != null) {
                    // The JSON is URL-encoded before it goes inside the single quotes, so its own
                    // quotes cannot end the JavaScript string argument.
                    String loadString = "javascript:" + callback + "('"
                            + Uri.encode(result.toString()) + "')";
                    mView.loadPage(loadString);
                }
            }
        }
    }

    /**
     * Reports the offline load count, detaches and empties the container, unregisters from the
     * download client if this hash code was registered, releases logging and the config store, and
     * clears the static config flag so the next instance fetches config again. The context is
     * dropped, so a later loadAd that reaches preCheck reports error 2009.
     */
    public synchronized void destroy() {
        if (mNoNetWorkTimes != 0) {
            // For example, 3 offline loads of ad type 1 give
            // COUNTER_URL?tt=3&evt=111&adtype=1&pid=...&appv=...
            StringBuilder sb = new StringBuilder(ReportUrls.COUNTER_URL).
                    append("?");
            sb.append("tt").append("=").append(mNoNetWorkTimes);
            sb.append("&").append("evt").append("=").append(111);
            sb.append("&").append("adtype").append("=").append(getAdType());
            sb.append("&").append("pid").append("=").append(getPublisherID());
            sb.append("&").append("appv").append("=").append(getAppVersion());
            if (mClient != null) {
                mClient.sendReport(sb.toString(),"CounterList");
            }
            mNoNetWorkTimes = 0;
        }
        if (mParent != null) {
            if (mParent.getParent() != null) {
                ViewGroup parent = (ViewGroup) mParent.getParent();
                parent.removeView(mParent);
            }
            mParent.removeAllViews();
        }
        if (mClient != null) {
            PBLog.d(TAG, "before unInitialize");
            if(mRegisterList != null && mRegisterList.contains(hashCode())){
                PBLog.d(TAG, "unInitialize:" + this);
                mRegisterList.remove(Integer.valueOf(hashCode()));
                mClient.unregister(this);
            }
            mClient = null;
        }
        if(mLogUtil != null)
        {
            mLogUtil.release();
        }
        if (mContext != null) {
            mContext = null;
        }
        ConfigStore.release();
        mHasGetConfigInfo = false;
    }

    public abstract void dismiss();

    /**
     * Reaches only the publisher listener; subclass handling through onRequestReturnError is a
     * separate call, which preCheck makes in the no-network case.
     */
    protected void errorCallBack(int erroCode, String msg) {
        // 广告获取数据失败:
        PBException exception = new PBException(erroCode, msg);
        if (mListener != null) {
            mListener.onFailedToReceiveAd(exception);
        }
    }
    
    public AdRequest getAdRequest()
    {
        return mAdRequest;
    }

    /**
     * Ad type sent in requests, logs and report URLs; the value 1 selects the BannerAdLogic path
     * in setMoreGameVisible.
     */
    protected abstract int getAdType();

    public String getAppVersion() {
        return mAppVersion;
    }

    /**
     * Creates the client lazily; it still returns null when mContext is null.
     */
    public DownloadClient getClient() {
        if (mClient == null) {
            initDownloadClient();
        }
        return mClient;
    }

    public Context getContext() {
        return mContext;
    }

    public String getPlacementId() {
        return mPlacementID;
    }

    /**
     * Retries the manifest read on every call while the ID is empty or null; with a null mContext
     * the exception is caught and the ID becomes empty.
     */
    public String getPublisherID() {
        if (TextUtils.isEmpty(mPublisherID)) {
            getAppInfo(mContext);
        }
        return mPublisherID;
    }

    /**
     * Gets the shared DownloadClient with this instance's handler and registers this instance
     * once, tracked by hash code in the static list, so the many lazy call sites never register it
     * twice; does nothing without a context.
     */
    protected synchronized void initDownloadClient() {
        if (mClient == null && mContext != null) {
            PBLog.d(TAG, "initClient:" + this);
            mClient = DownloadClient.getInstance(mContext, mHandler);
            if(mRegisterList == null)
            {
                mRegisterList = new ArrayList<Integer>();
            }
            if(!mRegisterList.contains(hashCode())){
                mRegisterList.add(Integer.valueOf(hashCode()));
                mClient.register(this);
            }
        }
    }

    /**
     * Needs mContext, since otherwise mClient is still null when the install is delegated with the
     * pid/appv fragment and the ad type.
     */
    protected void installApp(String url, String fileName, String name,
            boolean resumable) {

        if (mClient == null) {
            initDownloadClient();
        }
        mClient.installApp(url, fileName, name, getAppInfo(), getAdType(), resumable);
    }

    /**
     * Looks first through the client's download records and then scans every .apk in the download
     * folder, launching the system installer for the first file whose package name matches;
     * unreadable files are skipped, and if nothing matches nothing happens.
     */
    protected void installDownloadedApk(String packageName) {
        ArrayList<DownloadedAppInfo> downloadedApps = null;
        if (mClient != null) {
            downloadedApps = mClient.getDownloadedApps();
        }
        if (downloadedApps != null && downloadedApps.size() > 0) {
            for (DownloadedAppInfo downloadedApp : downloadedApps) {
                String path = Environment.getExternalStorageDirectory()
                        + File.separator + EngineConfig.DOWNLOAD_DIR
                        + File.separator + downloadedApp.getFileName();
                File downloadedApk = new File(path);
                try {
                    if (packageName.equals(CommonUtil.getApkPackageName(downloadedApk, mContext))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(downloadedApk),
                                "application/vnd.android.package-archive");
                        // The new-task flag lets the installer start from a non-Activity context
                        // such as a Service.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        return;
                    }
                } catch (Exception e) {

                }
            }
        }

        // Fallback for APKs that are in the folder but missing from the client's records.
        File downloadFolder = new File(Environment.getExternalStorageDirectory()
                + File.separator + EngineConfig.DOWNLOAD_DIR);
        if (downloadFolder.exists()) {
            File[] apks = downloadFolder.listFiles();
            if (apks != null) {
                for (File file : apks) {
                    if (file.isFile() && file.getName().endsWith(".apk")) {
                        try {
                            String app = CommonUtil.getApkPackageName(file, mContext);
                            if (!TextUtils.isEmpty(app) && app.equals(packageName)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file),
                                        "application/vnd.android.package-archive");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                                return;
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }

    public boolean isReady() {
        return mIsReady;
    }

    /**
     * 异步调用接入方法：开始加载广告
     * 
     * @param adRequest
     *            广告请求类
     */
    public synchronized void loadAd(AdRequest adRequest) {
        if (adRequest != null) {
            mAdRequest = adRequest;
            if (mIsRefreshing || isReady() || !preCheck() || mAdRequest == null) {
                return;
            }
            mIsReady = false;
            setRefresh(true);
            // 收集设备信息
            DeviceInfo2.collect(mContext.getApplicationContext(), mUserAgent);
            if (mClient == null) {
                initDownloadClient();
            }
            PBLog.d(TAG, "loadAd");
            // request starts a background thread, so this returns at once and completion arrives
            // through mResponseListener.
            request(mResponseListener);
            // 开关打开时，只延迟获取一次预下载列表
            boolean getPreDownAddFillSwitch = ConfigStore
                    .getBoolean(EngineConfig.CONFIG_NAME,
                            EngineConfig.KEY_PREDOWN_SWITCH,
                            false);
            // The flag is set together with the post, so the list is scheduled at most once per
            // process even if loadAd runs again before the 10 seconds pass.
            if (!mHasGetPreDownList && getPreDownAddFillSwitch) {
                PBLog.d(TAG, "prepare to get predown list.");
                mHandler.postDelayed(GetPreDownloadListRunnable, 10 * 1000);
                mHasGetPreDownList = true;
            }
        } else {
            mAdRequest = null;
        }
    }
    
    protected abstract void loadAdWithWebview(AdResponse adResponse);

    // 记录点击，包括从展示开始到点击的时间
    protected void onClick(String callback, String callbackdata) {
        // Time from show to click: shown at 1000 ms and clicked at 4500 ms logs 3500; if
        // mShowStartTime was never set it is 0 and the full current time is logged.
        long time = System.currentTimeMillis() - mShowStartTime;
        mLogUtil.logClick(time, callback, callbackdata);
        // Event 2301 is keyed by callbackdata followed directly by callback, with no separator.
        String lastPart = callbackdata + callback;
        mLogUtil.logEvent(lastPart, 2301);
    }

    protected abstract void onPageFinished(String url);

    protected abstract void onRequestReturnError(PBException exception);

    protected abstract void onRequestReturnSuccess();
    
    /**
     * Passes only on API level 8 or later with a context and an available network. Each failure
     * reports its own code (2003, 2009, 2000) through errorCallBack, and only the no-network case
     * also calls onRequestReturnError.
     */
    protected boolean preCheck() {
        boolean isPass = false;
        if (Build.VERSION.SDK_INT >= 8) {
            // Android SDK低于2.2(API Level 8)无法运行广告请求
            if (mContext != null) {
                // 首先检查网络是否有效
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    isPass = true;
                } else {
                    PBException etc = new PBException(
                            2000,
                            "There isn't any activate network connection in your mobile");
                    errorCallBack(etc.getErrorCode(), etc.getErrorMsg());
                    onRequestReturnError(etc);
                }
            } else {
                errorCallBack(2009,
                        "Activity has been destroyed");
            }
        } else {
            errorCallBack(2003,
                    "android sdk level below 8");
        }
        return isPass;
    }

    /**
     * Records mLoadStartTime, fills type, publisher ID and version into the stored mAdRequest, and
     * fetches on a thread named loadad; mAdRequest must be non-null, which loadAd ensures.
     */
    void request(AdListener2 listener) {
        mLoadStartTime = System.currentTimeMillis();
        mAdRequest.setAdType(getAdType());
        mAdRequest.setPublisherID(getPublisherID());
        mAdRequest.setAppVersion(mAppVersion);
        new Thread(new AdFetchTask(mContext, mAdRequest, this, listener),"loadad").start();
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * Used by later lazy steps such as initDownloadClient and getPublisherID; a client already
     * obtained is kept.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Needs mLogUtil, which only the four-argument constructor sets up.
     */
    public void setPlacementID(String placementId) {
        mPlacementID = placementId;
        mLogUtil.setAppInfo(getPublisherID(), getAppVersion(), mPlacementID);
    }

    /**
     * Replaces the static ID for every instance, then refreshes the logging identity.
     */
    public void setPublisherID(String publisherID) {
        mPublisherID = publisherID;
        saveAppInfo(mContext, publisherID);
        mLogUtil.setAppInfo(getPublisherID(), getAppVersion(), mPlacementID);
    }

    /**
     * Clearing this flag is what allows the next loadAd to proceed.
     */
    public void setRefresh(boolean isRefresh) {
        mIsRefreshing = isRefresh;
    }

    /**
     * Renames the paging parameters, turning start= into sp= and end= into ep=, so
     * callback=f&start=10&end=20 becomes callback=f&sp=10&ep=20. That query goes to MoreGameLoader
     * on a new thread with a request of event type 9 and source 1, and the reply arrives as
     * AD_RETURN_MORE on mHandler.
     */
    public void showMore(String url, String postdata) {
        Uri uri = Uri.parse(url);
        String callbackName = uri.getQueryParameter("callback");
        String query = uri.getQuery();
        if (!TextUtils.isEmpty(query)) {
            query = query.replace("start=", "sp=");
            query = query.replace("end=", "ep=");
            url += "&" + query;
        }
        AdRequest request = new AdRequest();
        request.setAdType(getAdType());
        request.setPublisherID(getPublisherID());
        request.setAppVersion(mAppVersion);
        request.setEventType(9);
        request.setSourceFrom(1);
        new Thread(new MoreGameLoader(this,request, query, postdata, callbackName)).start();
    }

}
