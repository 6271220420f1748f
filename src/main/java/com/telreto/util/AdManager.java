package com.telreto.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telreto.bean.AdClient;
import com.telreto.bean.AdServer;
import com.telreto.bean.AdStyle;
import com.telreto.bean.Advertisement;
import com.telreto.bean.ResultBean;
import com.telreto.view.AdView;
import com.telreto.view.AdView.AdType;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告（横幅、弹出）管理：向广告服务器取广告，缓存广告图片，交给子类展示。
 * mHandler 收到的消息：12 广告已展示，13 横幅广告已关闭。
 */
public abstract class AdManager {
	/** 取广告的接口（相对 HttpUtil 的广告主机） */
	static final String AD_URI = "/ad/";
	protected Activity ac;
	protected String spaceId;
	protected AdStyle adStyle;
	protected AdClient client;
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			MyLogger.jLog().d("ad message = " + msg.what);
		}
	};

	public AdManager(Activity activity, String spaceId) {
		this.ac = activity;
		this.spaceId = spaceId;
		this.adStyle = createDefaultStyle();
		obtainAd();
	}

	/** 背景半透明黑、不自动关闭、显示关闭按钮、30 秒刷新 */
	protected AdStyle createDefaultStyle() {
		return new AdStyle(Color.argb(60, 0, 0, 0), false, 5000, 0, 30000, Color.WHITE, true, 0);
	}

	/** 准备下一次取广告的请求（新的请求 id） */
	protected void obtainAd() {
		if (client == null) {
			client = AdClient.createInstance(ac);
			client.setSpaceId(spaceId);
		}
		client.setId(AdClient.autoGenerateId());
	}

	abstract void displayAd(AdServer adServer, AdConfig adConfig);

	public abstract void showAd();

	public abstract void closeAd();

	public void closeResource() {
	}

	public void reStart() {
	}

	public void stop() {
	}

	/** 广告的展示方式 */
	public static class AdConfig {
		private final AdType adType;
		private final boolean autoClose;
		private final boolean showCloseBtn = true;
		private final long autoCloseTime = 5000;

		public AdConfig(AdType adType) {
			this(adType, false);
		}

		public AdConfig(AdType adType, boolean autoClose) {
			this.adType = adType;
			this.autoClose = autoClose;
		}

		public AdType getAdType() {
			return adType;
		}

		public boolean isShowCloseBtn() {
			return showCloseBtn;
		}

		public boolean isAutoClose() {
			return autoClose;
		}

		public long getAutoCloseTime() {
			return autoCloseTime;
		}
	}

	/** 取广告并缓存图片，成功后在主线程 displayAd */
	public static class ShowAsyncTask extends AsyncTask<String, Void, AdServer> {
		private final AdManager manager;
		private final AdConfig config;
		private final AdView adView;

		public ShowAsyncTask(AdManager manager, AdConfig config) {
			this(manager, config, null);
		}

		public ShowAsyncTask(AdManager manager, AdConfig config, AdView adView) {
			this.manager = manager;
			this.config = config;
			this.adView = adView;
		}

		@Override
		protected AdServer doInBackground(String... params) {
			try {
				JSONObject request = new JSONObject(new Gson().toJson(manager.client));
				Object res = HttpUtil.getInstance(manager.ac).postSync(manager.ac, AD_URI, request);
				if (res == null) {
					return null;
				}
				ResultBean result = ResultUtil.getResult((String) res);
				if (!result.isSuccess()) {
					return null;
				}
				AdServer adServer = new Gson().fromJson(result.getData(), AdServer.class);
				Advertisement ad = adServer.getAdvert();
				File file = new File(new File(manager.ac.getCacheDir(), AdView.IMAGE_CACHE_DIR),
						MD5.getMD5(ad.getImgURL()));
				if (!file.exists() && !ImageFetcher.download(ad.getImgURL(), file)) {
					return null;
				}
				ad.setCacheFilePath(file.getPath());
				return adServer;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(AdServer adServer) {
			if (adServer != null) {
				manager.displayAd(adServer, config);
			} else if (adView != null) {
				adView.dismissAd();
			}
		}
	}
}
