package com.telreto.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.IBinder;

import com.telreto.AppMonitorReceiver;
import com.telreto.HttpActivity;
import com.telreto.bean.AdServer;
import com.telreto.bean.Advertisement;
import com.telreto.bean.DbApp;
import com.telreto.dao.DbAppDao;
import com.telreto.util.HttpUtil;
import com.telreto.util.MD5;
import com.telreto.util.MyLogger;
import com.telreto.util.Notifier;
import com.telreto.util.StringUtils;
import com.ralnevio.v4.http.HttpCallback;

import java.io.File;
import java.util.Date;

/**
 * 广告服务：type 1 下载并安装广告应用，type 3 打开广告页面；运行期间监听应用的安装与卸载。
 * 下载状态以广播 com.telreto.downloading / downloaded / error 发出（extra url = 文件地址，percent）。
 */
public class AdService extends Service {
	public static final int TYPE_DOWNLOAD = 1;
	public static final int TYPE_NO_FILE = 3;
	private AppMonitorReceiver monitorReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		monitorReceiver = new AppMonitorReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(monitorReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(monitorReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AdServer adServer = intent == null ? null : (AdServer) intent.getSerializableExtra("adServer");
		if (adServer != null) {
			int type = intent.getIntExtra("type", 0);
			if (type == TYPE_DOWNLOAD) {
				download(adServer);
			} else if (type == TYPE_NO_FILE) {
				openContent(adServer.getAdvert());
			}
		}
		return START_STICKY;
	}

	private void openContent(Advertisement ad) {
		if (StringUtils.isEmpty(ad.getContentURL())) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getContentURL()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void download(final AdServer adServer) {
		final Advertisement ad = adServer.getAdvert();
		final String url = ad.getFileURL();
		final DbAppDao dao = new DbAppDao(this);
		DbApp saved = dao.findAppsByURL(url);
		if (saved != null && new File(saved.getInstallPath()).exists()) {
			install(new File(saved.getInstallPath()));
			return;
		}
		File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "com.telreto");
		String target = new File(dir, MD5.getMD5(url) + ".apk").getPath();
		sendState(HttpActivity.ACTION_DOWNLOADING, url, 0f);
		HttpUtil.getInstance(this).download(url, target, new HttpCallback<File>() {
			@Override
			public void onLoading(long count, long current) {
				if (count > 0) {
					sendState(HttpActivity.ACTION_DOWNLOADING, url, current * 100f / count);
				}
			}

			@Override
			public void onSuccess(File file) {
				DbApp app = new DbApp();
				app.setId(adServer.getId());
				app.setTradeId(adServer.getId());
				app.setRequestId(adServer.getRequestId());
				app.setAppName(ad.getAppName());
				app.setFileURL(url);
				app.setPackageName(packageName(file, ad));
				app.setInstallPath(file.getPath());
				app.setDownloadDate(new Date());
				app.setInstalledURL(ad.getMonitorInstalledAppURL());
				app.setUninstalledURL(ad.getMonitorUninstalledAppURL());
				app.setActivatedAppURL(ad.getMonitorActivatedAppURL());
				app.setState(HttpActivity.STATE_DOWNLOADED);
				dao.save(app);
				sendState(HttpActivity.ACTION_DOWNLOADED, url, 100f);
				notifyServer(adServer, ad.getMonitorDownloadedURL());
				install(file);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				MyLogger.jLog().d("download error = " + strMsg);
				sendState(HttpActivity.ACTION_DOWNLOAD_ERROR, url, 0f);
			}
		});
	}

	/** 安装包里的包名，读不到时用广告数据里的包名 */
	private String packageName(File apk, Advertisement ad) {
		PackageInfo info = getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
		return info != null ? info.packageName : ad.getPakageName();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void notifyServer(AdServer adServer, String monitorUrl) {
		if (!StringUtils.isEmpty(monitorUrl)) {
			new Notifier(this, adServer).notifyServer(new Notifier.NotifyParam(adServer.getId(),
					monitorUrl, adServer.getRequestId()));
		}
	}

	private void sendState(String action, String url, float percent) {
		Intent intent = new Intent(action);
		intent.putExtra("url", url);
		intent.putExtra("percent", percent);
		sendBroadcast(intent);
	}
}
