/*
 * Abstract base fragment that wraps subclass content in a root RelativeLayout, together with a
 * centred spinner and a full-screen hint overlay, and routes POST responses to the subclass
 * onSuccess and onFailure hooks. onCreate reads the screen metrics and the current connectivity
 * and builds an image fetcher. onCreateView then builds the views, either calls onRequest or shows
 * a no-network hint, and registers two broadcast receivers. The network receiver updates isConnect
 * and calls refresh when connectivity returns, and the ad receiver forwards download and install
 * broadcasts to an optional listener. isFirstLoad and isOpenRefresh are shared by the request
 * callbacks and refresh, so after the first response arrives, later posts show no spinner and
 * refresh stops re-requesting.
 */
package com.telreto.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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

public abstract class HttpFragment extends Fragment {

	/** 广告联盟SDK中使用的缓存目录 */
	public static final String IMAGE_CACHE_DIR = "com.telreto";
	/** 下载状态 */
	public static final int STATE_COMPLETED = 4;
	public static final int STATE_DOWNLOADED = 1;
	public static final int STATE_DOWNLOADING = 3;
	public static final int STATE_ERROR = -1;
	public static final int STATE_INSTALLED = 2;
	public static final int STATE_START_DOWNLOAD = 5;
	/** 我们经常将手机分为三代，分别是2G、3G和4G,再加上两个无网络、wifi状态，这些就是可能是网络状态 */
	protected static final String NET_2G = "2g";
	protected static final String NET_3G = "3g";
	protected static final String NET_4G = "4g";
	protected static final String NET_INVALID = "invalid";
	protected static final String NET_WIFI = "wifi";
	/** 广告服务发出的广播 */
	public static final String ACTION_DOWNLOADED = "com.telreto.downloaded";
	public static final String ACTION_DOWNLOADING = "com.telreto.downloading";
	public static final String ACTION_UNINSTALLED = "com.telreto.uninstalled";
	public static final String ACTION_INSTALLED = "com.telreto.installed";
	public static final String ACTION_DOWNLOAD_ERROR = "com.telreto.error";

	/**
	 * Form field name under which post sends the whole JSON request as a single string value.
	 */
	private static final String REQUEST_PARAMS_KEY = "requestParams";
	/** 顶部导航栏的高度 */
	public static final int TITILE_BAR_HEIGHT = 48;

	/**
	 * Package-visible so AdServiceReceiver can read it; while it is null, every ad broadcast is
	 * dropped.
	 */
	AdServiceListener adServiceListener;
	/**
	 * Set only by registerAdServiceReceiver; onCreateView tests it to avoid registering twice, and
	 * onDestroy unregisters only when it is non-null.
	 */
	private AdServiceReceiver adReceiver;
	private ViewGroup contentView;
	/** 是否联网 */
	protected boolean isConnect = true;
	/** 是否允许刷新 */
	protected boolean isOpenRefresh = true;
	/**
	 * Filled by initScreenMetrics in onCreate and still 0 before that, so dipToPx returns 0 if
	 * called earlier.
	 */
	protected float density;
	/**
	 * Created in onCreate; post hands each url, params and callback to its a method.
	 */
	protected f finalHttp;
	protected RelativeLayout hintLayout;
	protected TextView hintTV;
	protected LayoutInflater inflater;
	protected ImageView backImgView;
	protected ProgressBar mProgressBar;
	protected RelativeLayout rootLayout;
	protected int screenHeight;
	protected int screenWidth;
	protected TextView title;
	protected RelativeLayout titleBarLayout;
	/**
	 * Cleared by the first received response; while it is true, a post with showLoading makes the
	 * spinner visible.
	 */
	boolean isFirstLoad = true;
	/**
	 * Created in onCreate with a thumbnail size of half the screen width; onDestroy closes its
	 * cache.
	 */
	protected ImageFetcher mImageFetcher;
	private NetworkReceiver networkReceiver;
	OnNetworkListener networkListener;

	/**
	 * 初始化视图
	 */
	private void initHintView() {
		// Starts hidden with a white background; because it is added to the root after the content
		// and spinner, it covers both when shown. It needs rootLayout, so initRootView must run
		// first.
		hintLayout = new RelativeLayout(getActivity());
		hintLayout.setVisibility(View.GONE);
		hintLayout.setBackgroundColor(Color.WHITE);
		hintTV = new TextView(getActivity());
		hintTV.setTextSize(16);
		hintTV.setTextColor(Color.parseColor("#666666"));
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		hintLayout.addView(hintTV, layoutParams);
		rootLayout.addView(hintLayout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 注册接收机
	 */
	private void registerReceivers() {
		registerAdServiceReceiver();
		registerNetworkReceiver();
	}

	private void registerAdServiceReceiver() {
		adReceiver = new AdServiceReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_DOWNLOADED);
		intentFilter.addAction(ACTION_INSTALLED);
		intentFilter.addAction(ACTION_DOWNLOADING);
		intentFilter.addAction(ACTION_UNINSTALLED);
		intentFilter.addAction(ACTION_DOWNLOAD_ERROR);
		// Registered on the activity rather than the fragment, so onDestroy must unregister it
		// from the same activity.
		getActivity().registerReceiver(adReceiver, intentFilter);
	}

	private void registerNetworkReceiver() {
		networkReceiver = new NetworkReceiver(this);
		// Fires on every connectivity change, and NetworkReceiver then reads the new network type
		// itself.
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		getActivity().registerReceiver(networkReceiver, filter);
	}

	/**
	 * 初始化内容视图
	 */
	private void initContentView() {
		// The spinner must exist before it can be attached below.
		initProgressBar();
		contentView = getContentView();
		// The spinner is attached only when the content is a RelativeLayout; for any other
		// ViewGroup it stays out of the layout, so showing it has no visible effect.
		if (contentView instanceof RelativeLayout) {
			// -2 is WRAP_CONTENT in both dimensions.
			LayoutParams progressBarParams = new LayoutParams(-2, -2);
			progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rootLayout.addView(mProgressBar, progressBarParams);
		}

		LayoutParams contentLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		rootLayout.addView(contentView, contentLayoutParams);
		// The content was added after the spinner and would cover it, so the spinner is raised
		// back on top.
		mProgressBar.bringToFront();
	}

	/**
	 * 初始化进度条
	 */
	private void initProgressBar() {
		mProgressBar = new ProgressBar(getActivity());
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Must come first, because the thumbnail size below uses screenWidth.
		initScreenMetrics();
		// This snapshot decides in onCreateView whether to request data or show the no-network
		// hint.
		isConnect = HttpUtil.isNetworkAvailable(getActivity());
		finalHttp = new f(getActivity(), true);
		inflater = LayoutInflater.from(getActivity());
		ImageCacheParams cacheParams = new ImageCacheParams(getActivity(), IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.2f); // Set memory cache to 20% of mem class
		// For example, a screen 1080 pixels wide gives thumbnails of 540.
		int mImageThumbSize = screenWidth / 2;
		// The ImageFetcher takes care of loading images into our ImageView children asynchronously
		mImageFetcher = new ImageFetcher(getActivity(), mImageThumbSize);
		mImageFetcher.setLoadingImage(getLoadingBitmap());
		mImageFetcher.addImageCache(cacheParams);

	}

	/**
	 * 初始化屏幕度量
	 */
	private void initScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
	}

	/**
	 * 初始化根部视图
	 */
	private void initRootView() {
		rootLayout = new RelativeLayout(getActivity());
		// -1 is MATCH_PARENT in both dimensions.
		LayoutParams rootLayoutParams = new LayoutParams(-1, -1);
		rootLayout.setLayoutParams(rootLayoutParams);
	}

	/**
	 * Multiplies by the display density and rounds; for example, 48 dip at density 1.5 gives 72
	 * px.
	 */
	public int dipToPx(int dip) {
		return Math.round(dip * density);
	}

	/**
	 * 获取ContentView
	 * @return ContentView
	 */
	protected abstract ViewGroup getContentView();

	/**
	 * 获取加载位图
	 * @return Bitmap
	 */
	protected Bitmap getLoadingBitmap() {
		// A 55×55 placeholder filled with black at alpha 0x20, roughly 12% opacity, is shown while
		// images load.
		Bitmap bitmap = Bitmap.createBitmap(55, 55, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int color = 0x20000000;
		canvas.drawColor(color);
		return bitmap;
	}

	/**
	 * 隐藏出错提示
	 */
	public void hideErrorHint() {
		// Valid only after onCreateView, because hintLayout is created there.
		hintLayout.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater2, ViewGroup container,
			Bundle savedInstanceState) {
		// The root must exist before the content and hint attach to it, and the hint goes last so
		// that it overlays everything.
		initRootView();
		initContentView();
		initHintView();
		// Uses the connectivity captured in onCreate; without a network, no request is made until
		// NetworkReceiver reports a connection and calls refresh.
		if (isConnect) {
			onRequest();
		} else {
			showErrorHint("暂无网络，请链接网络");
		}
		// Guards against registering again when the view is recreated while the fragment instance
		// survives.
		if (adReceiver == null && networkReceiver == null) {
			registerReceivers();
		}
		return rootLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each resource is released only if it was created.
		if (null != mImageFetcher) {
			mImageFetcher.closeCache();
		}
		if (adReceiver != null) {
			getActivity().unregisterReceiver(adReceiver);
		}
		if (networkReceiver != null) {
			getActivity().unregisterReceiver(networkReceiver);
		}
	}

	/** 失败 */
	protected abstract void onFailure();

	@Override
	public void onPause() {
		super.onPause();
		mImageFetcher.setPauseWork(false);
	}

	/** 请求 */
	protected abstract void onRequest();

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 成功
	 * @param requestCode 请求码
	 */
	protected abstract void onSuccess(String data, int requestCode);

	/**
	 * post请求
	 * @param url String
	 * @param requestParams JSONObject
	 */
	protected void post(String url, JSONObject requestParams) {
		post(url, requestParams, 0);
	}

	/**
	 * post请求
	 * @param url String
	 * @param requestParams JSONObject
	 * @param requestCode int
	 */
	protected void post(String url, JSONObject requestParams, int requestCode) {
		post(url, requestParams, requestCode, false);
	}

	/**
	 * post请求
	 * @param url String
	 * @param requestParams JSONObject 请求参数
	 * @param requestCode int 请求码
	 * @param showLoading boolean 显示加载框
	 */
	protected void post(String url, JSONObject requestParams, final int requestCode,
			final boolean showLoading) {
		// Stays null when no JSON is given, so the request then carries no parameters.
		RequestParams params = null;
		if (requestParams != null) {
			params = new RequestParams(REQUEST_PARAMS_KEY, requestParams.toString());
		}

		HttpCallback callBack = new HttpCallback() {

			/**
			 * 隐藏进度条
			 */
			private void hideProgressBar() {
				// Null-checked because the callback can outlive the view setup.
				if (mProgressBar != null)
					mProgressBar.setVisibility(View.GONE);
			}

			// Clearing both flags before the subclass hook means that from now on refresh does
			// nothing and later posts never show the spinner; the error hint is also hidden.
			public void onDataReceived(String data) {
				MyLogger.jLog().d("data = " + data);
				isOpenRefresh = false;
				isFirstLoad = false;
				HttpFragment.this.onSuccess(data, requestCode);
				hideProgressBar();
				hideErrorHint();
			}

			@Override
			public void onFailure(Throwable throwable, int errorNo, String strMsg) {
				HttpFragment.this.onFailure();
				hideProgressBar();
			}

			@Override
			public void onStart() {
				// Both conditions are needed, so after the first received response this branch
				// never shows the spinner again.
				if (showLoading && isFirstLoad) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(Object xmlString) {
				onDataReceived((String) xmlString);
			}

		};
		finalHttp.a(url, params, callBack);

	}

	/**
	 * post请求
	 * @param url String
	 * @param requestParams JSONObject
	 * @param showLoading boolean
	 */
	protected void post(String url, JSONObject requestParams, boolean showLoading) {
		post(url, requestParams, 0, showLoading);
	}

	/**
	 * Re-requests only while connected and before any response has arrived; after the first
	 * response, isOpenRefresh is false and this is a no-op.
	 */
	public void refresh() {
		if (isOpenRefresh && isConnect) {
			hideErrorHint();
			onRequest();
		}
	}

	/**
	 * 设置ad服务监听器
	 */
	public void setOnAdServiceListener(AdServiceListener adServiceListener) {
		// Null is ignored, so an existing listener cannot be cleared through this method.
		if (adServiceListener != null) {
			this.adServiceListener = adServiceListener;
		}
	}

	public void setOnNetworkListener(OnNetworkListener networkListener) {
		// Null is accepted and turns network-change notifications off.
		this.networkListener = networkListener;
	}

	/**
	 * 设置标题
	 * @param tv
	 */
	protected void setTitle(TextView tv) {

	}

	/**
	 * 设置返回图像
	 * @param imageView
	 */
	protected void setbackImg(ImageView imageView) {
		// Loads the image by resource path through Resource rather than from Android resources.
		imageView.setImageBitmap(Resource.getBitmapFromRes("/assets/com.telreto.back.png"));
	}

	/**
	 * 展示错误提示
	 * @param text 提示文本
	 */
	public void showErrorHint(String text) {
		// Requires onCreateView to have run; the hint stays visible until hideErrorHint or a
		// received response hides it.
		hintLayout.setVisibility(View.VISIBLE);
		hintTV.setText(text);
	}

	/**
	 * 展示长吐司
	 */
	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Each callback receives the value of the broadcast's "url" extra as packName.
	 */
	public interface AdServiceListener {

		/**
		 * 下载完成
		 */
		void onDownloadFinish(String packName);

		/**
		 * 下载中
		 */
		void onDownloading(String packName, float ratio);

		/**
		 * 下载失败
		 */
		void onError(String packName);

		/**
		 * 安装完成
		 */
		void onInstalledFinish(String packName);

		/**
		 * 卸载完成
		 */
		void onUninstalledFinish(String packName);
	}

	/**
	 * 广告服务广播接收器
	 */
	static class AdServiceReceiver extends BroadcastReceiver {

		/**
		 * Keeps a strong reference to the fragment until the receiver is unregistered in
		 * onDestroy.
		 */
		final HttpFragment fragment;

		AdServiceReceiver(HttpFragment httpFragment) {
			fragment = httpFragment;
		}

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// The action strings are all distinct, so at most one branch below runs per broadcast.
			String action = arg1.getAction();
			if (action.equals(HttpFragment.ACTION_DOWNLOADED)) {
				// With no listener set, the broadcast is dropped.
				if (null == fragment.adServiceListener)
					return;
				// The package name is read from the "url" extra.
				String packName = arg1.getStringExtra("url");
				fragment.adServiceListener.onDownloadFinish(packName);
			}
			if (action.equals(HttpFragment.ACTION_INSTALLED)) {
				if (null == fragment.adServiceListener)
					return;
				String packName = arg1.getStringExtra("url");
				fragment.adServiceListener.onInstalledFinish(packName);
			}
			if (action.equals(HttpFragment.ACTION_UNINSTALLED)) {
				if (null == fragment.adServiceListener)
					return;
				String packName = arg1.getStringExtra("url");
				fragment.adServiceListener.onUninstalledFinish(packName);
			}
			if (action.equals(HttpFragment.ACTION_DOWNLOADING)) {
				if (null == fragment.adServiceListener)
					return;
				String packName = arg1.getStringExtra("url");
				// Falls back to 0.0f when the "percent" extra is absent.
				float ratio = arg1.getFloatExtra("percent", 0.0f);
				fragment.adServiceListener.onDownloading(packName, ratio);
			}
			if (action.equals(HttpFragment.ACTION_DOWNLOAD_ERROR)) {
				if (null == fragment.adServiceListener)
					return;
				String packName = arg1.getStringExtra("url");
				fragment.adServiceListener.onError(packName);
			}
		}
	}

	/**
	 * Receives one of the NET_ strings each time connectivity changes.
	 */
	public interface OnNetworkListener {
		/**
		 * 网络改变
		 * @param netType String 网络类型
		 */
		void OnChange(String netType);
	}

	/**
	 * 网络变化接收器
	 */
	static class NetworkReceiver extends BroadcastReceiver {

		final HttpFragment fragment;

		NetworkReceiver(HttpFragment httpFragment) {
			fragment = httpFragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Codes 2, 4, 5 and 6 map to wifi, 2G, 3G and 4G and -1 to no network; any other code
			// is ignored without notifying.
			int netType = HttpUtil.getCurrentNetType(context);
			switch (netType) {
			case 2:
				MyLogger.jLog().d("wifi网络");
				// Refreshes only on a transition from disconnected to connected, so repeated
				// broadcasts while already online trigger no request.
				if (!fragment.isConnect) {
					fragment.isConnect = true;
					fragment.refresh();
				}
				if (fragment.networkListener != null) {
					fragment.networkListener.OnChange(NET_WIFI);
				}
				break;
			case 4:
				MyLogger.jLog().d("2g网络");
				if (!fragment.isConnect) {
					fragment.isConnect = true;
					fragment.refresh();
				}
				if (fragment.networkListener != null) {
					fragment.networkListener.OnChange(NET_2G);
				}
				break;
			case 5:
				MyLogger.jLog().d("3g网络");
				if (!fragment.isConnect) {
					fragment.isConnect = true;
					fragment.refresh();
				}
				if (fragment.networkListener != null) {
					fragment.networkListener.OnChange(NET_3G);
				}
				break;
			case 6:
				MyLogger.jLog().d("4g网络");
				if (!fragment.isConnect) {
					fragment.isConnect = true;
					fragment.refresh();
				}
				if (fragment.networkListener != null) {
					fragment.networkListener.OnChange(NET_4G);
				}
				break;
			case -1:
				MyLogger.jLog().d("无网络");
				// No request is made here; with isConnect false, refresh stays blocked until a
				// connected type is reported.
				fragment.isConnect = false;
				if (fragment.networkListener != null) {
					fragment.networkListener.OnChange(NET_INVALID);
				}
				break;
			}
		}

	}
}
