/*
 * Shows one app's detail page in a full-screen WebView and coordinates an APK download for it.
 * onCreate reads the launch extras, builds and encodes the page URL, and wires the WebView to its
 * chrome client, page client and a JavaScript bridge. The first onResume shows a local loading
 * page that refreshes to that URL; later resumes load the URL directly. checkDownload reports its
 * outcome through the shared handler, and the static pendingAction lets a later launch ask a
 * running instance to offer cancelling the download.
 */
package net.quatatec.ads;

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

import java.io.File;

import net.quatatec.ads.util.AdsLog;
import net.quatatec.ads.util.KeyUtils;

public class AdsAppInfoWebView extends Activity{
	/**
	 * Static, so it is shared by every instance; a launch carrying a nonzero "intent" extra sets
	 * it, and onResume reads it and resets it to 0.
	 */
	public static int pendingAction = 0;
	WebView webView = null;
	private String url = null;
	Context context = null;
	int tryTimes = 0;
	String deviceId = "";
	String userId = "";
	String secretKey = "";
	String appId = "";
	String signIn = "";
	private Boolean firstResume = true;

	ApkDownloader downloadTask;

	final void loadOffersUrl() {
		if (url != null && webView != null) {
			AdsLog.debug("PGS.ADS", "load web offers,tryTimes:"
					+ String.valueOf(tryTimes));
			AdsLog.debug("PGS.ADS", "load web offers,url:" + url);

			webView.loadUrl(url);
		}
	}

	// 检查已下载的文件: 长度一致则通知处理该文件, 否则删除后重新下载
	static void checkDownload(AdsAppInfoWebView view, File file, String filePath, long expectedLength) {
		Looper.prepare();
		if (expectedLength == 0L) {
			view.handler.sendEmptyMessage(1);
		} else if (file != null && file.length() == expectedLength) {
			Message message = new Message();
			message.what = 3;
			message.obj = filePath;
			view.handler.sendMessage(message);
		} else {
			try {
				if (file != null && file.exists()) {
					file.delete();
				}
				view.downloadTask.execute(new String[0]);
			} catch (Exception e) {
				view.handler.sendEmptyMessage(2);
			}
		}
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
		AdsLog.debug("PGS.ADS", "adsOffersWebView onCreate");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			signIn = bundle.getString("sign_in");
		}
		// A nonzero "intent" extra only hands its value to pendingAction and finishes; finish()
		// does not return, so the rest of onCreate still runs for this instance.
		if (bundle != null && bundle.getInt("intent") != 0) {
			pendingAction = bundle.getInt("intent");
			finish();
		} else if (bundle != null) {
			bundle.getString("URL_PARAMS");

			// 密钥
			secretKey = bundle.getString("secret_key");

			// 设备ID
			deviceId = bundle.getString("device_id");
			userId = bundle.getString("USER_ID");
			appId = bundle.getString("app_id");
			url="http://api.adserver.example/"+bundle.getString("appinfo_url");
			// The appended parameter starts with "&", so the "appinfo_url" extra is expected to
			// already carry a query string.
			url=url+"&isInstall="+bundle.getBoolean("isInstall");
		} else {
			AdsLog.error("PGS.ADS",
					"Ads WebView meta data initialization fail.");
		}

		super.onCreate(savedInstanceState);
//		去掉actionbar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		url = KeyUtils.encodeUrl(url);

		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout.setLayoutParams(lp);

		webView = new WebView(context);
		webView.setWebChromeClient(new AppInfoChromeClient(this));
		webView.setWebViewClient(new AppInfoWebViewClient(this));
		webView.setId(19850416);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach AppInfoBridge as the global object "Appinfo", which is only possible
		// because JavaScript is enabled on the line above.
		webView.addJavascriptInterface(new AppInfoBridge(this), "Appinfo");
		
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

		// Reset to 1 on every resume; loadOffersUrl only logs this value.
		tryTimes = 1;

		// The first resume shows a local loading page whose meta refresh switches to the real URL
		// after half a second. Later resumes skip the placeholder and reload the URL directly. The
		// refresh tag is left out when url or webView is null.
		if (firstResume) {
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
				htmlStr.append(".title{width: 100%;height: 46px;background: url(file:///android_asset/xnbg.png);color: #fff;font-size: 20px;line-height: 46px;text-align: left;}");
				htmlStr.append("</style>");
				htmlStr.append("</head>");
				htmlStr.append("<body>");
				htmlStr.append("<div class=\"title\"><span style=\"margin-left:46px\">应用详情</span></div>");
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
			firstResume = false;
		} else {
			loadOffersUrl();
		}
		// A value of 1 shows the cancel prompt only while a download task exists; the flag is
		// cleared either way, so the prompt is offered at most once for each request.
		if (pendingAction == 1) {

			pendingAction = 0;
			if (downloadTask != null) {
				new AlertDialog.Builder(context)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("下载").setMessage("是否取消下载?")
						.setPositiveButton("确定", new AppInfoCancelDownloadListener(this))
						.setNegativeButton("取消", null).show();
			}
		}
	}
	
	/**
	 * Created together with the activity, so checkDownload can post to it from another thread as
	 * soon as the instance exists.
	 */
	Handler handler = new AppInfoHandler(this);
}
