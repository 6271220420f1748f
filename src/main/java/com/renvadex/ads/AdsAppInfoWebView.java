/*
 * Shows an app-info page in a full-screen WebView, or, when launched with a nonzero "intent"
 * extra, only records that value in the static downloadPromptFlag and finishes. onCreate builds
 * the page URL from intent extras and wires the WebView to AdsWebChromeClient,
 * AppInfoWebViewClient and AppInfoBridge. On the first onResume a local loading page is shown that
 * refreshes to the URL; later resumes load the URL directly. A resume that finds
 * downloadPromptFlag at 1 while downloadTask is set shows a confirmation dialog. verifyDownload
 * reports a download's outcome to the handler as message codes 1, 2 or 3.
 */
package com.renvadex.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvadex.ads.util.AdsLogger;
import com.renvadex.ads.util.HttpLoader;

import java.io.File;

public class AdsAppInfoWebView extends Activity {

	WebView webView = null;
	private String url = null;
	Context context = null;
	/**
	 * Set to 1 on every resume; in this class it is only written to the log by reloadUrl.
	 */
	int tryTimes = 0;
	String deviceId = "";
	String userId = "";
	String secretKey = "";
	String appId = "";
	String signIn = "";

	/**
	 * True until the first onResume has shown the local loading page.
	 */
	private Boolean firstResume = true;

	/**
	 * Read by verifyDownload to restart a download, and by onResume, where null suppresses the
	 * download dialog.
	 */
	InstallTask downloadTask;

	/**
	 * Receives the status messages that verifyDownload sends.
	 */
	Handler handler = new WebMessageHandler(this);
	/**
	 * Static, so it is shared across instances: a launch with a nonzero "intent" extra sets it,
	 * and the next onResume of any instance reads and clears it.
	 */
	public static int downloadPromptFlag = 0;

	/**
	 * Does nothing when onCreate took the finish branch and left url unset, or when the WebView
	 * has not been created yet.
	 */
	final void reloadUrl() {
		if(url != null && webView != null) {
			AdsLogger.debug("PGS.ADS","load web offers,tryTimes:" + String.valueOf(tryTimes));
			AdsLogger.debug("PGS.ADS","load web offers,url:" + url);
			webView.loadUrl(url);
		}
	}

	// Reports a finished download when the file has the expected length, otherwise downloads it again
	static void verifyDownload(AdsAppInfoWebView activity, File file, String path, long expectedLength) {
		// Gives the calling thread a Looper; Looper.prepare throws if the thread already has one,
		// so this can run only once per thread.
		Looper.prepare();
		// An expected length of 0 skips the size check and sends message 1.
		if (expectedLength == 0L) {
			activity.handler.sendEmptyMessage(1);
		} else if (file != null && file.length() == expectedLength) {
			Message message = new Message();
			message.what = 3;
			message.obj = path;
			activity.handler.sendMessage(message);
		} else {
			// On a size mismatch the file is deleted and downloadTask is run again; if execute
			// throws, message 2 is sent.
			try {
				if (file != null && file.exists()) {
					file.delete();
				}
				activity.downloadTask.execute(new String[0]);
			} catch (Exception e) {
				activity.handler.sendEmptyMessage(2);
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Toast.makeText(this, "aaaaaaa", Toast.LENGTH_SHORT).show();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;

		AdsLogger.debug("PGS.ADS","adsOffersWebView onCreate");
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			signIn = extras.getString("sign_in");
		}

		// Bundle.getInt returns 0 for a missing key, so only an explicit nonzero value takes this
		// branch.
		if (extras != null && extras.getInt("intent") != 0) {
			// 下载提示 intent:1
			downloadPromptFlag = extras.getInt("intent");
			finish();

		} else if (extras != null) {
			extras.getString("URL_PARAMS");
			secretKey = extras.getString("secret_key");
			deviceId = extras.getString("device_id");
			userId = extras.getString("USER_ID");
			appId = extras.getString("app_id");

			url = "http://api.offers.example/" + extras.getString("appinfo_url");

			// getBoolean yields false when the key is missing, which appends "&isInstall=false".
			url += "&isInstall=" + extras.getBoolean("isInstall");

		} else {
			AdsLogger.error("PGS.ADS",
					"Ads WebView meta data initialization fail.");
		}
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, which comes later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		url = HttpLoader.prepareUrl(url);
		RelativeLayout rl = new RelativeLayout(context);
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		rl.setLayoutParams(rlParams);

		webView = new WebView(context);
		webView.setWebChromeClient(new AdsWebChromeClient(this));
		webView.setWebViewClient(new AppInfoWebViewClient(this));
		webView.setId(19850416);

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach AppInfoBridge under the JavaScript name "Appinfo".
		webView.addJavascriptInterface(new AppInfoBridge(this), "Appinfo");
		RelativeLayout.LayoutParams rlParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		rl.addView(webView, rlParams2);
		setContentView(rl);

		AdsLogger.debug("PGS.ADS", "Opening URL = [" + url + "]");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		tryTimes = 1;

		// The first resume shows a local page with a loading image from assets; its meta refresh
		// opens url after 0.5 seconds, and with no url it only shows the image.
		if (firstResume) {
			try {
				StringBuilder html = new StringBuilder();
				html.append("<html>");
				html.append("<head>");

				if (url != null && webView != null) {
					html.append(
							"<meta http-equiv=\"refresh\" content=\"0.5;url=")
							.append(url).append("\">");
				}
				html.append("</head>");
				html.append("<body>");
				html.append("<div align=center style=\"margin:30px\">");
				html.append("<img src=\"file:///android_asset/load-circle.gif\"/>");
				html.append("</div>");
				html.append("</body>");
				html.append("</html>");

				webView.loadDataWithBaseURL(null, html.toString(), "text/html",
						"utf-8", null);

			} catch (Exception e) {
				e.printStackTrace();

			}
			firstResume = false;
		} else {
			// Every resume after the first reloads url directly instead of showing the loading
			// page.
			this.reloadUrl();
		}

		if (downloadPromptFlag == 1) {
			// The flag is cleared before downloadTask is checked, so a prompt request is used up
			// even when no dialog appears.
			downloadPromptFlag = 0;
			if (downloadTask != null) {
				new AlertDialog.Builder(context)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("下载")
						.setMessage("是否取消下载?")
						.setPositiveButton("确定",
								new DownloadPromptListener(this))
						.setNegativeButton("取消", null).show();
			}

		}

	}

}
