/*
 * Shows the offer wall in a full-screen WebView. Credentials and the device id come from
 * AdsManager, and launch extras replace them when present. buildOffersUrl signs one request: it
 * appends a millisecond timestamp, a digest of appId, secretKey, timestamp, deviceId and userId,
 * and the last known location to the AdsManager parameter string. The first onResume shows a local
 * loading page that redirects to that URL. The static pendingAction is shared with later launches,
 * the same way as in the app detail screen.
 */
package net.quatatec.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import net.quatatec.ads.util.AdsLog;
import net.quatatec.ads.util.AdsUtils;
import net.quatatec.ads.util.KeyUtils;
import net.quatatec.ads.util.LocationHelper;

public class AdsOffersWebView extends Activity {
	public static int pendingAction = 0;
	WebView webView = null;
	private String url = null;
	Context context = null;
	int tryTimes = 0;
	private String urlParams = "";
	String deviceId = "";
	String userId = "";
	String secretKey = "";
	String appId = "";
	private Boolean firstResume = true;

	ApkDownloader downloadTask;

	/**
	 * Loads whatever URL buildOffersUrl produced last; it does nothing before the URL and the
	 * WebView exist.
	 */
	final void loadOffersUrl() {
		if (url != null && webView != null) {
			AdsLog.debug("PGS.ADS", "load web offers,tryTimes:"
					+ String.valueOf(tryTimes));
			AdsLog.debug("PGS.ADS", "load web offers,url:" + url);

			webView.loadUrl(url);
		}
	}

	/**
	 * Called once from onCreate, so the timestamp and verifier stay fixed for this activity and
	 * every reload sends the same signed URL. The verifier digests the fields in the order appId,
	 * secretKey, timestamp, deviceId, userId. For example, appId "a1", key "k", timestamp "1000",
	 * device "d", user "u" digest "a1k1000du". Latitude and longitude are added only when
	 * LocationHelper returns a last known location.
	 */
	final void buildOffersUrl() {
		String strUrl = "";

		String timestamp = String.valueOf(System.currentTimeMillis());
		strUrl = strUrl + "timestamp=" + timestamp+"&";

		String verifierString = appId + secretKey
				+ timestamp + deviceId + userId;
		String verifier = AdsUtils.digest(verifierString);
		strUrl = strUrl + "verifier=" + verifier+"&";

		LocationHelper lh = new LocationHelper(this);
		lh.requestLocation();
		Location l = lh.getLastLocation();
		if (l != null) {
			strUrl = strUrl + "lat=" + l.getLatitude() + "&";
			strUrl = strUrl + "lng=" + l.getLongitude()+"&";
		}

		if (tryTimes % 2 == 0) {
			// urlParams already ends with "&", so the result is the base path, then the device
			// parameters, then timestamp=…&verifier=…& and the location parameters when present.
			url = "http://api.adserver.example/android/AdsOffers?" + urlParams
					+ strUrl;
		} else {

			url = "http://api.adserver.example/android/AdsOffers?" + urlParams
					+ strUrl;

		}
		url = KeyUtils.encodeUrl(url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Toast.makeText(this, "aaaaaaa", Toast.LENGTH_SHORT).show();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;

		// These manager values are used only when the activity starts without extras; a bundle
		// without a nonzero "intent" replaces all of them.
		AdsManager adsManager = AdsManager.getInstance(context);
		appId = adsManager.getAppID();
		secretKey = adsManager.getSecretKey();
		deviceId = adsManager.getDeviceID();
		userId = adsManager.getUserID();
		AdsLog.debug("PGS.ADS", "adsOffersWebView onCreate");
		Bundle bundle = getIntent().getExtras();
		// A nonzero "intent" extra is handed to the static pendingAction and the activity
		// finishes; the rest of onCreate still runs, because finish() does not return early.
		if (bundle != null && bundle.getInt("intent") != 0) {
			pendingAction = bundle.getInt("intent");
			finish();
		} else if (bundle != null) {
			this.urlParams = bundle.getString("URL_PARAMS");

			// 密钥
			secretKey = bundle.getString("secret_key");

			// 设备ID
			deviceId = bundle.getString("device_id");
			userId = bundle.getString("USER_ID");
			appId = bundle.getString("app_id");
		} else {
			AdsLog.error("PGS.ADS",
					"Ads WebView meta data initialization fail.");
		}

		super.onCreate(savedInstanceState);
		// Must be called before setContentView below; Android refuses window features once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs after the extras are read, so the signature uses the bundle's credentials whenever
		// a bundle was supplied.
		buildOffersUrl();

		webView = new WebView(context);
		webView.setWebViewClient(new OffersWebViewClient(this));
		webView.setId(19850416);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts call OffersBridge through the global name "Interface"; this needs the
		// JavaScript setting enabled on the line above.
		webView.addJavascriptInterface(new OffersBridge(this), "Interface");

		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout.setLayoutParams(lp);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.addView(webView, lp);

		setContentView(layout);
		AdsLog.debug("PGS.ADS", "Opening URL = [" + url + "]");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		this.tryTimes = 1;

		// The first resume loads a placeholder page that meta-refreshes to the signed URL after
		// half a second; any later resume reloads that URL straight away.
		if (this.firstResume) {
			try {
				StringBuilder htmlStr = new StringBuilder();
				htmlStr.append("<html>");
				htmlStr.append("<head>");
				if (url != null && webView != null) {
					htmlStr.append("<meta http-equiv=\"refresh\" content=\"0.5;url="
							+ url + "\">");

				}
				htmlStr.append("<style type=\"text/css\">");
				htmlStr.append("body{ margin: 0px;text-align: center;}");
				htmlStr.append(".title{width: 100%;height: 46px;background: url(file:///android_asset/xnbg.png);color: #fff;font-size: 20px;line-height: 46px;text-align: center;}");
				htmlStr.append("</style>");
				htmlStr.append("</head>");
				htmlStr.append("<body>");
				htmlStr.append("<div class=\"title\"><div style=\"float: left; margin-left: 35%;\">热门应用推荐</div></div>");
				htmlStr.append("<div align=center style=\"margin-top:150px\">");
				htmlStr.append("<img src=\"file:///android_asset/xnload.gif\"/>");
				htmlStr.append("</div>");
				htmlStr.append("</body>");
				htmlStr.append("</html>");
				webView.loadDataWithBaseURL(null, htmlStr.toString(),
						"text/html", "utf-8", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.firstResume = false;
		} else {
			loadOffersUrl();
		}
		// When another launch set pendingAction to 1 and a download task is running, the user is
		// asked whether to cancel it; the flag is cleared first, so the prompt appears at most
		// once.
		if (pendingAction == 1) {

			pendingAction = 0;
			if (downloadTask != null) {
				new AlertDialog.Builder(context)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("下载").setMessage("是否取消下载?")
						.setPositiveButton("确定", new CancelDownloadListener(this))
						.setNegativeButton("取消", null).show();
			}
		}
	}
}
