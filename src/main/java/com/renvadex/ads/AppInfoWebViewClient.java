package com.renvadex.ads;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvadex.ads.util.AdsLogger;

/** the detail page's WebViewClient (twin of net.quatatec.ads.AppInfoWebViewClient) */
final class AppInfoWebViewClient extends WebViewClient {

	final AdsAppInfoWebView view;

	AppInfoWebViewClient(AdsAppInfoWebView v) {
		this.view = v;
	}

	@Override
	public final void onReceivedError(WebView web, int el, String des, String fu) {
		if (view.tryTimes < 2) {
			view.tryTimes++;
			view.reloadUrl();
		} else {
			view.webView.loadData("", "text/html", "utf-8");
			new AlertDialog.Builder(view.context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("失败")
					.setMessage("连接应用墙失败，可能是网络发生错误，请重试或者稍后再试。")
					.setPositiveButton("重试", new AppInfoRetryListener(this))
					.setNegativeButton("取消", new AppInfoCancelListener(this)).show();
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdsLogger.debug("PGS.ADS", "URL = [" + url + "]");
		String host = Uri.parse(url).getHost();
		if (host != null && (host.equalsIgnoreCase("adserver.example") || host.toLowerCase().endsWith(".adserver.example"))) {
			if (url.toLowerCase().indexOf("requestinstall") >= 0) {
				AdsLogger.debug("PGS.ADS", "RequestInstall URL = [" + url + "]");
				new RequestInstallThread(this, url).start();
			} else {
				AdsLogger.debug("PGS.ADS", "Open redirecting URL = [" + url + "]");
				view.loadUrl(url);
			}
		} else {
			AdsLogger.debug("PGS.ADS", "Opening URL in new browser = [" + url + "]");
			try {
				this.view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				AdsLogger.debug("PGS.ADS", "No activity to open URL = [" + url + "]");
			}
		}
		return true;
	}
}
