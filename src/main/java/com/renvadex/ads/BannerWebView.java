/*
 * A WebView that shows the banner. It sizes itself to the full screen width with a fixed
 * width-to-height ratio, enables JavaScript and routes every navigation through
 * BannerWebViewClient. It also holds the credentials, handler and pending InstallTask that the
 * install callbacks read from it. init stores the credentials, and localHtml renders a blank page
 * that redirects to a given URL.
 */
package com.renvadex.ads;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

class BannerWebView extends WebView {
	Context context = null;
	String appId = "";
	String secretKey = "";
	String deviceId = "";
	String userId = "";
	/**
	 * Passed unchanged as sign_in to the install broadcast and to InstallTask.
	 */
	String signIn = "1";
	/**
	 * Set by InstallRequestCallback before a download decision, and executed by it or by
	 * BannerDownloadCallback.
	 */
	InstallTask installTask;
	Handler handler = new BannerHandler(this);

	/**
	 * just for creating views program
	 * 
	 * @param context
	 */
	public BannerWebView(Context context) {
		super(context);

		initView();
	}

	/**
	 * called from inflation XML definitions
	 * 
	 * @param context
	 */
	public BannerWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public BannerWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	private void initView() {
		context = getContext();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		// Height is width divided by 6.4, truncated: a screen 1080 pixels wide gives a banner 168
		// pixels high.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				dm.widthPixels, (int) (dm.widthPixels / 6.4));

		this.setLayoutParams(llp);
		llp.setMargins(0, 0, 0, 0);
		this.setPadding(0, 0, 0, 0);
		this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		this.setBackgroundColor(0);
		this.setHorizontalFadingEdgeEnabled(false);

		WebSettings webSetting = this.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setBuiltInZoomControls(false);

		BannerWebViewClient wvc = new BannerWebViewClient(this);
		this.setWebViewClient(wvc);
	}

	public void init(String appId, String secretKey, String deviceId,
			String userId) {
		this.appId = appId;
		this.secretKey = secretKey;
		this.deviceId = deviceId;
		this.userId = userId;
	}

	public void localHtml(String url) {
		try {
			StringBuilder htmlStr = new StringBuilder();
			htmlStr = htmlStr.append("<html>");
			htmlStr = htmlStr.append("<head>");

			// With a null url the page is an empty document with no redirect.
			if (url != null && this != null) {
				htmlStr = htmlStr.append("<meta http-equiv=\"refresh\" ");
				// A refresh delay of 0.1 seconds makes the WebView move on to url almost as soon
				// as this stub page loads.
				htmlStr = htmlStr.append("content=\"0.1;url=");
				htmlStr = htmlStr.append(url).append("\">");
			}

			htmlStr = htmlStr.append("</head>");
			htmlStr = htmlStr.append("<body>");

			htmlStr = htmlStr.append("</body>");
			htmlStr = htmlStr.append("</html>");

			String mime = "text/html";
			String encoding = "utf-8";

			String conent = htmlStr.toString();
			loadDataWithBaseURL(null, conent, mime, encoding, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
