/*
 * Builds an ad panel inside a translucent RelativeLayout: initview sizes the ad by type, adds a
 * centered content layout, then fills it with either a WebView (for .gif URLs) or a sampled bitmap
 * ImageView, a close button, a logo and, when auto-close is on, a countdown. setAdConfig and
 * setAdvertisement must be called before initview, because sizing, content choice and close-button
 * visibility read those fields. Clicks, page-load and image-load events are forwarded to the
 * AdListener. For auto-close, a Timer posts countdown and close messages to a main-looper handler,
 * which updates the countdown text and calls onClosedAd.
 */
package com.telreto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telreto.bean.Advertisement;
import com.telreto.util.AdManager.AdConfig;
import com.telreto.util.DecoderImageUtil;
import com.telreto.util.ImageWorker.LoadImgFinishListener;
import com.telreto.util.MyLogger;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdView extends RelativeLayout implements View.OnClickListener,
		LoadImgFinishListener {
	public static final ExecutorService singleExecutor = Executors
			.newSingleThreadExecutor();
	/**
	 * Used as an ARGB color for the content layout, the image background and the bitmap from
	 * getBgBitmap.
	 */
	public static final int BG_COLOR = 0x10000000;
	/**
	 * Set in loadBitmaps to the most recently constructed AdView.
	 */
	public static SoftReference<RelativeLayout> superViewReference;
	public static final String IMAGE_CACHE_DIR = "com.telreto";
	/**
	 * These IDs let onClick tell the views apart and let the countdown text be placed LEFT_OF the
	 * close button.
	 */
	static final int ID_AD_IMAGE = 0x08765400;
	static final int ID_SPARE = 0x08765406;
	static final int ID_CONTENT = 0x08765407;
	static final int ID_CLOSE_BUTTON = 0x08765411;
	static final int ID_COUNTDOWN_TEXT = 0x08765412;
	static final int ID_WEBVIEW = 0x08765413;
	private static final int MSG_CLOSE_AD = 10;
	private static final int MSG_COUNTDOWN = 11;

	/**
	 * Static, so each new AdView replaces the handler; each view's timer posts to the handler
	 * that view created.
	 */
	protected static Handler mHandler;
	/**
	 * Posted to by this view's Timer tasks; it runs on the main looper, so handleMessage may touch
	 * views although the Timer thread may not.
	 */
	private Handler timerHandler;
	protected boolean isInitView = false;
	AdListener adListener;
	protected Advertisement advertisement;
	private Bitmap closePressedBitmap;
	private Bitmap closeNormalBitmap;
	private RelativeLayout contentLayout;
	protected TextView countdownText;
	protected Timer closeAdTimer;
	/**
	 * Whole seconds left on the countdown; it is decremented by each MSG_COUNTDOWN.
	 */
	protected long remainTime;
	private Bitmap logoBitmap;
	protected AdConfig adConfig;
	protected int adHeight;
	protected int adWidth;
	protected Size adSize;
	protected int screenWidth;
	protected int screenHeight;
	protected float density;

	public AdView(Context context) {
		this(context, null);
	}



	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Dims whatever lies behind the centered content layout.
		setBackgroundColor(Color.argb(60, 0, 0, 0));
		readScreenMetrics();
		loadBitmaps();
		mHandler = timerHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Only notifies the listener and cancels the Timer, which also stops the countdown
				// task; removing the view is left to the listener.
				case MSG_CLOSE_AD:
					if (adListener != null) {
						adListener.onClosedAd(AdView.this);
					}
					closeAdTimer.cancel();
					break;
				case MSG_COUNTDOWN:
					// The first tick fires at delay 0, so for 5000 ms the text goes from 5 to 4 at
					// once and reaches 0 at about 4 s; the close fires at 5 s, and a negative
					// value is never shown.
					remainTime--;
					if (remainTime >= 0)
						countdownText.setText(remainTime + "");
					break;
				}
			};
		};
	}

	class InitRunnable implements Runnable {

		@Override
		public void run() {

		}

	}

	public void updateView() {
	}

	/**
	 * Rounds to the nearest pixel, e.g. 25 dip at density 2.0 gives 50 px and at 1.5 gives 38
	 * (37.5 rounded).
	 */
	public int dipToPx(int dip) {
		return Math.round(dip * density);
	}

	/**
	 * Needs contentLayout from addContentLayout and a non-null adConfig; its size and placement
	 * depend on the ad type.
	 */
	protected void addCloseButton(AdType type) {
		StateListDrawable drawable = getcloseDrawable();
		ImageView closeButton = new ImageView(getContext());
		closeButton.setId(ID_CLOSE_BUTTON);
		closeButton.setBackgroundDrawable(drawable);
		RelativeLayout.LayoutParams params;
		switch (type) {
		case TYPE_BANNER:
			params = new LayoutParams(dipToPx(25), dipToPx(25));
			params.addRule(CENTER_VERTICAL);
			params.addRule(ALIGN_PARENT_RIGHT);
			break;
		case TYPE_POP:
			params = new LayoutParams(dipToPx(30), dipToPx(30));
			params.addRule(ALIGN_PARENT_RIGHT);
			break;
		case TYPE_FULL_SCREEN:
			params = new LayoutParams(dipToPx(32), dipToPx(32));
			params.addRule(ALIGN_PARENT_RIGHT);
			break;
		default:
			params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			break;
		}
		closeButton.bringToFront();
		closeButton.setOnClickListener(this);
		// When auto-close is off, the button is always shown; it is hidden only when auto-close is
		// on and the config does not ask for it, so the timer is then the way out.
		if (adConfig.isShowCloseBtn() || !adConfig.isAutoClose()) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
		}
		contentLayout.addView(closeButton, params);
	}

	/**
	 * For GIFs the WebView stays INVISIBLE until MyWebViewClient.onPageFinished has scaled the
	 * images and reports onDisplayAd; for other images onDisplayAd fires right after the bitmap is
	 * set.
	 */
	protected void addContendView() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		final AlphaAnimation showContent = new AlphaAnimation(0, 1.0f);
		showContent.setDuration(500);
		if (isGif()) {
			WebView view = new WebView(getContext());
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setVisibility(View.INVISIBLE);
			view.setId(ID_WEBVIEW);
			view.getSettings().setJavaScriptEnabled(true);
			view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// The name must match window.imagelistner used by the script in applyImageScaling.
			view.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
			view.setWebViewClient(new MyWebViewClient(this));
			view.setVerticalScrollBarEnabled(false);
			view.setHorizontalScrollBarEnabled(false);
			contentLayout.addView(view, params);
			// Loads the locally cached ad file, not the remote image URL.
			view.loadUrl("file:///" + advertisement.getCacheFilePath());
			view.startAnimation(showContent);
		} else {
			ImageView imageView = new ImageView(getContext());
			imageView.setId(ID_AD_IMAGE);
			imageView.setOnClickListener(this);
			imageView.setBackgroundColor(BG_COLOR);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			contentLayout.addView(imageView, params);
			imageView.setVisibility(View.VISIBLE);
			imageView.startAnimation(showContent);
			// Decodes at about adWidth x adHeight to limit memory, and FIT_XY then stretches it to
			// the content layout.
			imageView.setImageBitmap(DecoderImageUtil
					.decodeSampledBitmapFromFile(
							advertisement.getCacheFilePath(), adWidth, adHeight));
			if (adListener != null) {
				adListener.onDisplayAd();
			}
		}
	}

	/**
	 * Needs countdownText from addCountdownText. Both tasks share one Timer, so a single cancel
	 * stops them; seconds are found by integer division, e.g. 5500 ms gives 5.
	 */
	private void startCloseTimer() {
		closeAdTimer = new Timer();
		remainTime = adConfig.getAutoCloseTime() / 1000;
		countdownText.setText(remainTime + "");
		closeAdTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				timerHandler.sendEmptyMessage(MSG_CLOSE_AD);
			}
		}, adConfig.getAutoCloseTime());
		closeAdTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				timerHandler.sendEmptyMessage(MSG_COUNTDOWN);
			}
		}, 0, 1000);
	}

	private void readScreenMetrics() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;
		density = outMetrics.density;
	}

	/**
	 * Returns a new 5x5 bitmap filled with BG_COLOR.
	 */
	public static Bitmap getBgBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(BG_COLOR);
		return bitmap;
	}

	/**
	 * Reads from the classpath, so the asset paths below are resolved as Java resources rather
	 * than through AssetManager.
	 */
	private Bitmap getBitmapFromRes(String resPath) {
		InputStream is = getClass().getResourceAsStream(resPath);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		return bitmap;
	}

	private StateListDrawable getcloseDrawable() {
		StateListDrawable stateListDrawable = new StateListDrawable();
		// The negative attribute matches only when not pressed, so each state maps to exactly one
		// of the two bitmaps.
		stateListDrawable.addState(new int[] { -android.R.attr.state_pressed },
				new BitmapDrawable(closeNormalBitmap));
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(closePressedBitmap));
		return stateListDrawable;
	}

	private boolean isGif() {
		// The test is case-insensitive and ignores surrounding spaces, e.g. " AD.GIF " counts as a
		// GIF.
		String imgUrl = advertisement.getImgURL().trim().toLowerCase(Locale.CHINA);
		return imgUrl.endsWith(".gif");
	}

	/**
	 * Holds the AdView so page events can reach its listener and its image scaling.
	 */
	static class MyWebViewClient extends WebViewClient {
		final AdView adView;

		MyWebViewClient(AdView adView) {
			this.adView = adView;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			MyLogger.jLog().d("shouldOverrideUrlLoading");
			view.getSettings().setJavaScriptEnabled(true);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			MyLogger.jLog().d("onPageStarted");
		}

		/**
		 * Reports the display, injects the scaling and click script, and only then reveals the
		 * WebView that addContendView hid.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			MyLogger.jLog().d("onPageFinished");
			if (adView.adListener != null) {
				adView.adListener.onDisplayAd();
			}
			view.getSettings().setJavaScriptEnabled(true);
			adView.applyImageScaling(view);
			view.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			MyLogger.jLog().d("onReceivedError");
		}
	}

	/**
	 * Runs a script in the loaded page that gives every img the ad's pixel size, stretches it to
	 * 100% by CSS and routes its click to openImage on the bridge, which reports onClickAd.
	 */
	final void applyImageScaling(WebView webView) {
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  {" + "    objs[i].width = '"
				+ adWidth + "';" + "    objs[i].height = '" + adHeight + "';"
				+ "    objs[i].style.width = '100%';"
				+ "    objs[i].style.height = '100%';"
				+ "    objs[i].onclick=function()  "
				+ "    {" // imagelistner通过 webView.addJavascriptInterface注册
				+ "          window.imagelistner.openImage(this.src);  "
				+ "    }" + "  }" + "})()");

	}

	/**
	 * Called from the constructor, so the close and logo bitmaps exist before initview builds
	 * views.
	 */
	private void loadBitmaps() {
		superViewReference = new SoftReference<RelativeLayout>(this);
		closeNormalBitmap = getBitmapFromRes("/assets/com.telreto.close_normal.png");
		closePressedBitmap = getBitmapFromRes("/assets/com.telreto.close_pressed.png");
		logoBitmap = getBitmapFromRes("/assets/com.telreto.logo.png");
	}

	/**
	 * Banner: full width, 14% high, e.g. 1080 wide gives 151 (151.2 truncated). Pop: a square 75%
	 * of the shorter side, e.g. 1080x1920 gives 810x810. Full screen: the whole screen.
	 */
	private void setAdSize(AdType type) {
		switch (type) {
		case TYPE_BANNER:
			adWidth = screenWidth;
			adHeight = (int) (adWidth * 0.14);
			break;
		case TYPE_FULL_SCREEN:
			adWidth = screenWidth;
			adHeight = screenHeight;
			break;
		case TYPE_POP:
			int base = screenWidth < screenHeight ? screenWidth : screenHeight;
			adWidth = (int) (base * 0.75);
			adHeight = adWidth;
			break;
		default:
			break;
		}

	}

	/**
	 * The order matters: the size comes before the content layout that uses it, the layout before
	 * its children, the close button before the countdown that is placed LEFT_OF it, and the
	 * countdown before the timer that writes to it.
	 */
	public final void initview(AdType adtype) {
		setAdSize(adtype);
		addContentLayout();
		addContendView();
		addCloseButton(adtype);
		addLogo();
		if (adConfig.isAutoClose()) {
			addCountdownText();
			startCloseTimer();
		}
		isInitView = true;
	}

	/**
	 * With no horizontal rule, the 16x12 dip logo sits at the bottom-left of the content layout.
	 */
	private void addLogo() {
		ImageView logo = new ImageView(getContext());
		logo.setBackgroundDrawable(new BitmapDrawable(logoBitmap));
		LayoutParams params = new LayoutParams(
				dipToPx(16),
				dipToPx(12));
		params.addRule(ALIGN_PARENT_BOTTOM);
		contentLayout.addView(logo, params);
	}

	private void addCountdownText() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(LEFT_OF, ID_CLOSE_BUTTON);
		params.setMargins(0, dipToPx(5), dipToPx(5), 0);
		countdownText = new TextView(getContext());
		countdownText.setId(ID_COUNTDOWN_TEXT);
		countdownText.setTextColor(Color.WHITE);
		countdownText.setLayoutParams(params);
		contentLayout.addView(countdownText);
	}

	/**
	 * Sized to adWidth x adHeight and centered within the full AdView.
	 */
	private void addContentLayout() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				adWidth, adHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout = new RelativeLayout(getContext());
		contentLayout.setId(ID_CONTENT);
		contentLayout.setBackgroundColor(BG_COLOR);
		addView(contentLayout, params);
	}

	public boolean isInitView() {
		return isInitView;
	}

	/**
	 * Stops the countdown and auto-close if a timer was started, then empties and hides the view.
	 */
	public void close() {
		if (closeAdTimer != null) {
			closeAdTimer.cancel();
		}
		if (this != null) {
			dismissAd();
		}
	}

	/**
	 * Does not cancel the timer; use close when auto-close may be running.
	 */
	public void dismissAd() {
		removeAllViews();
		setVisibility(View.GONE);
	}

	/**
	 * In this class, click listeners are set only on the image and the close button; GIF clicks
	 * arrive through JavascriptInterface.openImage. The close button only notifies the listener
	 * and neither dismisses the view nor stops the timer.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_AD_IMAGE:
			MyLogger.jLog().d("img_btn");
			if (adListener != null) {
				adListener.onClickAd();
			}
			break;
		case ID_CLOSE_BUTTON:
			MyLogger.jLog().d("close_btn");
			if (adListener != null) {
				adListener.onClosedAd(this);
			}
			break;
		case ID_WEBVIEW:
			MyLogger.jLog().d("webview click");
			if (adListener != null) {
				adListener.onClickAd();
			}
			break;

		default:
			break;
		}
	}

	public void setAdConfig(AdConfig adConfig) {
		this.adConfig = adConfig;
	}

	public AdConfig getAdConfig() {
		return adConfig;
	}

	static class Size {
		final AdView adView;
		int w;
		int height;

		public Size(AdView adView, int width, int height) {
			this.adView = adView;
			this.w = width;
			this.height = height;
		}

		public Size(AdView adView) {
			this.adView = adView;
		}
	}

	public static class JavascriptInterface {
		final AdView adView;

		public JavascriptInterface(AdView adView) {
			this.adView = adView;
		}

		/**
		 * Without this annotation, openImage cannot be called from page script on newer Android
		 * versions.
		 */
		@android.webkit.JavascriptInterface
		public void openImage(String img) {
			MyLogger.jLog().d("url = " + img);
			// Reports a click whatever image src the page passes; the URL is only logged.
			if (adView.adListener != null) {
				adView.adListener.onClickAd();
			}
		}
	}

	/**
	 * Image-load callback; it reports the ad as displayed in the same way as the non-GIF path.
	 */
	@Override
	public void onLoadFinish() {
		MyLogger.jLog().d("onLoadImgFinish");
		if (adListener != null) {
			adListener.onDisplayAd();
		}
	}

	public static enum AdType {
		/**
		 * Each type carries a numeric code; valueOf(int) maps 1, 5 and 3 back and returns null for
		 * any other code.
		 */
		TYPE_BANNER(1), TYPE_POP(5), TYPE_FULL_SCREEN(3);

		final int value;

		AdType(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Overloads the enum's built-in valueOf(String); it looks types up by code, not by name.
		 */
		public static AdType valueOf(int value) {
			AdType adType = null;
			switch (value) {
			case 1:
				adType = TYPE_BANNER;
				break;
			case 5:
				adType = TYPE_POP;
				break;
			case 3:
				adType = TYPE_FULL_SCREEN;
				break;
			}
			return adType;
		}
	}

	/**
	 * A null listener is ignored, so an existing listener cannot be cleared here.
	 */
	public void setOnAdListener(AdListener listener) {
		if (listener != null) {
			this.adListener = listener;
		}
	}

	public void setAdvertisement(Advertisement ad) {
		advertisement = ad;
	}

	/**
	 * Stores a Size only; the layout uses adWidth and adHeight, which are set by the private
	 * setAdSize(AdType).
	 */
	public void setAdSize(Size size) {
		adSize = size;
	}

	public interface AdListener {
		public void onDisplayAd();

		public void onClickAd();

		public void onClosedAd(View view);
	}
}
