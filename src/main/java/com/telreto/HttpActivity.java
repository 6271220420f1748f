/*
 * Base activity that builds its whole window in code: a title bar, a content view supplied by the
 * subclass, a centered progress bar and a full-screen hint overlay. When the network is up it then
 * issues the first request. Subclasses implement getContentView, onRequest, onSuccess and
 * onFailure. post sends a JSON body as a single form field, reports the result to onSuccess or
 * onFailure, and shows or hides the progress bar and hint. Two broadcast receivers are registered
 * at the end of onCreate and unregistered in onDestroy. One forwards download and install actions
 * to an AdServiceListener. The other forwards connectivity changes to an OnNetworkListener and
 * calls refresh again when the connection comes back. The isOpenRefresh and isConnect flags
 * together decide whether refresh does anything.
 */
package com.telreto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.telreto.constant.Resource;
import com.telreto.util.HttpUtil;
import com.telreto.util.ImageCache.ImageCacheParams;
import com.telreto.util.ImageFetcher;
import com.telreto.util.MyLogger;
import com.ralnevio.v4.http.HttpCallback;
import com.ralnevio.v4.http.RequestParams;

import net.tsz.afinal.f;

import org.json.JSONObject;

/**
 * 支持基本HTTP请求，下拉刷新 ，界面风格封装
 */
public abstract class HttpActivity extends FragmentActivity {

	/**
	 * Form field name under which post sends the serialized JSON params.
	 */
	private static final String REQUEST_PARAMS_KEY = "requestParams";
	/** 标题栏高度 单位 dip 48 */
	public final static int TITILE_BAR_HEIGHT = 48;
	/** 屏幕宽度和高度 */
	protected int screenWidth, screenHeight;
	/**
	 * Set in initScreenMetrics; dipToPx multiplies by it, so dipToPx returns 0 if called before
	 * initComponents.
	 */
	protected float density;
	protected f finalHttp;
	protected LayoutInflater inflater;
	/** 是否打开刷新 */
	protected boolean isOpenRefresh = true;
	/** 网络是否正常 */
	protected boolean isConnect = true;

	/**
	 * rootLayout holds the title bar, progress bar, content and hint; the hint is added last, so
	 * when visible it covers the others.
	 */
	protected RelativeLayout rootLayout, titleBarLayout, hintLayout;
	protected TextView hintTV, title;
	protected ImageView backImgView;
	/**
	 * Added to rootLayout only when getContentView returns a RelativeLayout; otherwise it is
	 * created but never attached.
	 */
	protected ProgressBar mProgressBar;
	private ViewGroup contentView;

	// Image Cache
	protected ImageFetcher mImageFetcher;
	public static final String IMAGE_CACHE_DIR = "com.telreto";

	/** 网络状态改变监听 */
	public interface OnNetworkListener {
		/**
		 * 
		 * @param netType
		 *            NET_2G NET_3G NET_4G NET_WIFI NET_INVALID
		 */
		public void OnChange(String netType);
	}

	/**
	 * Set through setOnNetworkListener; NetworkReceiver checks it for null before each call.
	 */
	OnNetworkListener networkListener;
	/**
	 * Values passed to OnNetworkListener.OnChange; NetworkReceiver picks one per connectivity
	 * code.
	 */
	protected static final String NET_2G = "2g";
	protected static final String NET_3G = "3g";
	protected static final String NET_4G = "4g";
	protected static final String NET_WIFI = "wifi";
	protected static final String NET_INVALID = "invalid";

	/************* ad service state *************/
	public static final String ACTION_DOWNLOADING = "com.telreto.downloading";
	public static final String ACTION_DOWNLOADED = "com.telreto.downloaded";
	public static final String ACTION_INSTALLED = "com.telreto.installed";
	public static final String ACTION_UNINSTALLED = "com.telreto.uninstalled";
	public static final String ACTION_DOWNLOAD_ERROR = "com.telreto.error";
	public static final int STATE_ERROR = -1;
	public static final int STATE_DEFAULT = 0;
	public static final int STATE_DOWNLOADED = 1;
	public static final int STATE_INSTALLED = 2;
	public static final int STATE_DOWNLOADING = 3;
	public static final int STATE_COMPLETED = 4;
	public static final int STATE_START_DOWNLOAD = 5;
	public static final int STATE_UNINSTALLED = 6;

	/**
	 * Callbacks fired by AdServiceReceiver, each given the broadcast's "url" extra.
	 */
	public interface AdServiceListener {
		/**
		 * 下载中
		 * 
		 * @param url
		 * @param percent
		 */
		void onDownloading(String url, float percent);

		/**
		 * 下载完毕
		 * 
		 * @param url
		 */
		void onDownloadFinish(String url);

		/**
		 * 安装完毕
		 * 
		 * @param url
		 */
		void onInstalledFinish(String url);

		/**
		 * 卸载完毕
		 * 
		 * @param url
		 */
		void onUninstalledFinish(String url);

		/**
		 * 发生错误 比如网络不好
		 * 
		 * @param url
		 */
		void onError(String url);
	}

	/**
	 * Replaced only by non-null values passed to setOnAdServiceListener; read by
	 * AdServiceReceiver.
	 */
	AdServiceListener adServiceListener;

	/**
	 * Called from onCreate when connected and from refresh.
	 */
	protected abstract void onRequest();

	/**
	 * Gets the raw response text and the position given to post, so one activity can tell several
	 * requests apart.
	 */
	protected abstract void onSuccess(String data, int position);

	protected abstract void onFailure();

	/**
	 * The shorter overloads default position to 0 and showProgress to false.
	 */
	protected void post(String url, JSONObject params, boolean showProgress) {
		post(url, params, 0, showProgress);
	}

	protected void post(String url, JSONObject params) {
		post(url, params, 0);
	}

	protected void post(String url, JSONObject params, int position) {
		post(url, params, position, false);
	}

	protected void post(String url, JSONObject params, final int position,
			final boolean showProgress) {
		// With null params the request goes out with null RequestParams instead of an empty field.
		RequestParams ajaxParams = null;
		if (params != null) {
			ajaxParams = new RequestParams(REQUEST_PARAMS_KEY, params
					.toString());
		}
		finalHttp.a(url, ajaxParams, new HttpCallback() {

			@Override
			public void onStart() {
				// The bar is shown only on request, but both outcomes hide it, so a bar made
				// visible elsewhere also disappears.
				if (showProgress) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Failure calls the subclass hook and hides the bar but leaves the hint as it is.
				HttpActivity.this.onFailure();
				hideProgressBar();
			}

			@Override
			public void onSuccess(Object t) {
				// The response object is cast to String, so a non-String result throws
				// ClassCastException here.
				handleData((String) t);
			}

			public void handleData(String t) {
				MyLogger.jLog().d("data = " + t);
				// After any successful response refresh does nothing until a subclass sets
				// isOpenRefresh back to true.
				isOpenRefresh = false;
				// The subclass runs first and the hint is hidden afterwards, so a showErrorHint
				// call inside onSuccess is undone at once.
				HttpActivity.this.onSuccess(t, position);
				hideProgressBar();
				hideErrorHint();
			}

			private void hideProgressBar() {
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.GONE);
				}
			}

		});
	}

	/**
	 * 设置返回按钮图片
	 * 
	 * @param backImgView
	 */
	protected void setbackImg(ImageView backImgView) {
		backImgView.setImageBitmap(Resource.getBitmapFromRes("/assets/com.telreto.back.png"));
	}

	/**
	 * 刷新开关打开且网络正常时重新请求数据
	 */
	public void refresh() {
		// Both flags must be true, e.g. no refetch after a successful load or while offline.
		if (isOpenRefresh && isConnect) {
			hideErrorHint();
			onRequest();
		}
	}

	/**
	 * 显示错误提示
	 * 
	 * @param content
	 */
	public void showErrorHint(String content) {
		// Needs createHintView to have run; onCreate calls it before its own showErrorHint.
		hintLayout.setVisibility(View.VISIBLE);
		hintTV.setText(content);
	}

	/**
	 * 隐藏错误提示
	 */
	public void hideErrorHint() {
		hintLayout.setVisibility(View.GONE);
	}

	public void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
	}

	protected abstract ViewGroup getContentView();

	private void createHintView() {
		hintLayout = new RelativeLayout(this);
		hintLayout.setVisibility(View.GONE);
		hintLayout.setBackgroundColor(Color.WHITE);
		hintTV = new TextView(this);
		hintTV.setTextSize(16);
		hintTV.setTextColor(Color.parseColor("#666666"));
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		hintLayout.addView(hintTV, centerParams);
		// Added full-size after the title bar and content, so while visible it hides them.
		rootLayout.addView(hintLayout, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnAdServiceListener(AdServiceListener l) {
		// A null argument is ignored and the current listener stays.
		if (l != null) {
			this.adServiceListener = l;
		}
	}

	class AdServiceReceiver extends BroadcastReceiver {

		final HttpActivity activity;

		AdServiceReceiver(HttpActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The branches are independent, but an action string matches at most one of them.
			if (action.equals(ACTION_DOWNLOADED)
					&& activity.adServiceListener != null) {
				String url = intent.getStringExtra("url");
				activity.adServiceListener.onDownloadFinish(url);

			}
			if (action.equals(ACTION_INSTALLED)
					&& activity.adServiceListener != null) {
				String url = intent.getStringExtra("url");
				activity.adServiceListener.onInstalledFinish(url);
			}
			
			if (action.equals(ACTION_UNINSTALLED)
					&& activity.adServiceListener != null) {
				String url = intent.getStringExtra("url");
				activity.adServiceListener.onUninstalledFinish(url);
			}

			if (action.equals(ACTION_DOWNLOADING)
					&& activity.adServiceListener != null) {
				String url = intent.getStringExtra("url");
				// Defaults to 0 when the broadcast carries no "percent" extra.
				float percent = intent.getFloatExtra("percent", 0f);
				activity.adServiceListener.onDownloading(url, percent);
			}

			if (action.equals(ACTION_DOWNLOAD_ERROR)
					&& activity.adServiceListener != null) {
				String url = intent.getStringExtra("url");
				activity.adServiceListener.onError(url);
			}
		}

	}

	class NetworkReceiver extends BroadcastReceiver {

		final HttpActivity activity;

		NetworkReceiver(HttpActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			// The switch maps each code to a NET_* value; codes outside these five change nothing
			// and call no listener.
			int currentNetType = HttpUtil.getCurrentNetType(context);
			switch (currentNetType) {
			case -1:
				MyLogger.jLog().d("无网络");
				// Going offline only clears the flag; refresh is not called.
				activity.isConnect = false;
				if (activity.networkListener != null) {
					activity.networkListener.OnChange(NET_INVALID);
				}
				break;
			case 4:
				MyLogger.jLog().d("2g网络");
				// Only a change from offline to online sets the flag and refreshes, so repeated
				// broadcasts of a connected type trigger one refresh; the flag is set first
				// because refresh checks it.
				if (isConnect == false) {
					activity.isConnect = true;
					refresh();
				}
				if (activity.networkListener != null) {
					activity.networkListener.OnChange(NET_2G);
				}
				break;
			case 5:
				MyLogger.jLog().d("3g网络");
				if (isConnect == false) {
					activity.isConnect = true;
					refresh();
				}
				if (activity.networkListener != null) {
					activity.networkListener.OnChange(NET_3G);
				}
				break;
			case 2:
				MyLogger.jLog().d("wifi网络");
				if (isConnect == false) {
					activity.isConnect = true;
					refresh();
				}
				if (activity.networkListener != null) {
					activity.networkListener.OnChange(NET_WIFI);
				}
				break;
			case 6:
				MyLogger.jLog().d("4g网络");
				if (isConnect == false) {
					activity.isConnect = true;
					refresh();
				}
				if (activity.networkListener != null) {
					activity.networkListener.OnChange(NET_4G);
				}
				break;
			}

		}

	}

	/**
	 * Accepts null, which stops further OnChange calls.
	 */
	public void setOnNetworkListener(OnNetworkListener l) {
		this.networkListener = l;
	}

	private void registerReceivers() {
		registerAdServiceReceiver();
		registerNetworkReceiver();
	}

	private void registerAdServiceReceiver() {
		adServiceReceiver = new AdServiceReceiver(this);
		IntentFilter adServiceFilter = new IntentFilter();
		adServiceFilter.addAction(ACTION_DOWNLOADED);
		adServiceFilter.addAction(ACTION_INSTALLED);
		adServiceFilter.addAction(ACTION_DOWNLOADING);
		adServiceFilter.addAction(ACTION_UNINSTALLED);
		adServiceFilter.addAction(ACTION_DOWNLOAD_ERROR);
		// Registered on this activity's context; onDestroy unregisters it.
		registerReceiver(adServiceReceiver, adServiceFilter);
	}

	private void registerNetworkReceiver() {
		networkReceiver = new NetworkReceiver(this);
		IntentFilter networkFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, networkFilter);
	}

	// ***************注册广播接收器end***************

	private void initTitleBar() {
		titleBarLayout = new RelativeLayout(this);
		// INVISIBLE still takes up its 48 dip, so content placed BELOW it keeps that offset.
		titleBarLayout.setVisibility(View.INVISIBLE);
		titleBarLayout.setBackgroundColor(Color.RED);
		// The content view's BELOW rule refers to this id.
		titleBarLayout.setId(R.id.titlebar);
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dipToPx(TITILE_BAR_HEIGHT));
		titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		backImgView = new ImageView(this);
		backImgView.setBackgroundDrawable(Resource.CreateBackgroundDrawable(
				"#00000000", "#33000000"));
		backImgView.setPadding(dipToPx(10), dipToPx(0), dipToPx(10), dipToPx(0));
		backImgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		RelativeLayout.LayoutParams backImgViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		backImgViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backImgViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backImgView.setScaleType(ScaleType.CENTER);
		// Overridable hook; the default loads the back arrow bitmap from assets.
		setbackImg(backImgView);
		titleBarLayout.addView(backImgView, backImgViewParams);
		title = new TextView(this);
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Hook for subclasses to set the title text; the default leaves it empty.
		setTitle(title);
		titleBarLayout.addView(title, titleParams);

		rootLayout.addView(titleBarLayout, titleBarParams);
	}

	/** 内容布局，并加载进度条 */
	private void initContentLayout() {
		// The bar must exist before the instanceof check below adds it.
		initProgressBar();
		// Called exactly once per activity; PageViewActivity builds its whole tab layout inside
		// this call.
		contentView = getContentView();
		if (contentView instanceof RelativeLayout) {
			RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rootLayout.addView(mProgressBar, progressParams);
		}
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentParams.addRule(RelativeLayout.BELOW, R.id.titlebar);
		rootLayout.addView(contentView, contentParams);
		setContentView(rootLayout);
		// Brings the bar in front of the content, which was added after it.
		mProgressBar.bringToFront();

	}

	private void initProgressBar() {
		mProgressBar = new ProgressBar(this);
		mProgressBar.setVisibility(View.GONE);
	}

	private void initComponents() {
		initScreenMetrics();
		// Sets the starting state that decides whether onCreate requests data or shows the offline
		// hint.
		isConnect = HttpUtil.isNetworkAvailable(HttpActivity.this);
		finalHttp = new f(HttpActivity.this, true);
		inflater = LayoutInflater.from(this);
		ImageCacheParams cacheParams = new ImageCacheParams(this,
				IMAGE_CACHE_DIR);
		// Lets the memory cache use 20% of the available memory budget.
		cacheParams.setMemCacheSizePercent(0.2f);
		// Passes half the screen width in pixels, e.g. 540 on a 1080-pixel-wide screen.
		mImageFetcher = new ImageFetcher(this, screenWidth / 2);
		mImageFetcher.setLoadingImage(getLoadingBitmap());
		mImageFetcher.addImageCache(cacheParams);
	}

	private void initScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
	}

	public int dipToPx(int dip) {
		// Rounds to the nearest pixel, e.g. density 1.5 turns 48 dip into 72 px and 10 dip into 15
		// px.
		return Math.round(dip * density);
	}

	/**
	 * A 55x55 pixel translucent square used as the placeholder image by mImageFetcher.
	 */
	protected Bitmap getLoadingBitmap() {
		int backgroundColor = Color.parseColor("#20000000");
		Bitmap backgroundBitmap = Bitmap.createBitmap(55, 55,
				Config.ARGB_8888);
		Canvas canvas = new Canvas(backgroundBitmap);
		canvas.drawColor(backgroundColor);
		return backgroundBitmap;
	}

	protected void initRootView() {
		rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Calls setPauseWork(false) on the shared fetcher each time the activity pauses.
		mImageFetcher.setPauseWork(false);
	}

	private AdServiceReceiver adServiceReceiver;
	private NetworkReceiver networkReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, which happens in
		// initContentLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Runs first because dipToPx needs density and the later steps rely on isConnect; the hint
		// is created after the content so that it sits on top.
		initComponents();
		initRootView();
		initTitleBar();
		initContentLayout();
		createHintView();
		if (isConnect) {
			onRequest();
		} else {
			showErrorHint("暂无网络，请链接网络");
		}
		// Registered after the first request, so a reconnect broadcast cannot start a second
		// request while onCreate is still running.
		registerReceivers();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks let onDestroy run even if onCreate stopped before creating these
		// objects.
		if (mImageFetcher != null) {
			mImageFetcher.closeCache();
		}
		if (adServiceReceiver != null) {
			unregisterReceiver(adServiceReceiver);
		}
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 设置标题栏显示标题文本
	 * 
	 * @param tv
	 */
	protected void setTitle(TextView tv) {

	}

}
