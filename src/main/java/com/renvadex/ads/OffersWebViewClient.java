package com.renvadex.ads;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvadex.ads.util.AdsLogger;

/** the wall's WebViewClient (twin of net.quatatec.ads.OffersWebViewClient) */
final class OffersWebViewClient extends WebViewClient {

	final AdsOffersWebView offersView;

	OffersWebViewClient(AdsOffersWebView offersView) {
		this.offersView = offersView;
	}

	@Override
	public final void onReceivedError(WebView web, int el, String des, String fu) {
		if (offersView.tryTimes < 2) {
			offersView.tryTimes++;
			offersView.buildUrl();
			offersView.reloadUrl();
		} else {
			offersView.webView.loadData("", "text/html", "utf-8");
			new AlertDialog.Builder(offersView.context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("失败")
					.setMessage("连接应用墙失败，可能是网络发生错误，请重试或者稍后再试。")
					.setPositiveButton("重试", new OffersRetryListener(this))
					.setNegativeButton("取消", new OffersCancelListener(this)).show();
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdsLogger.debug("PGS.ADS", "URL = [" + url + "]");
		if (url.contains("adserver.example")) {
			if (url.toLowerCase().indexOf("requestinstall") >= 0) {
				AdsLogger.debug("PGS.ADS", "RequestInstall URL = [" + url + "]");
			} else {
				AdsLogger.debug("PGS.ADS", "Open redirecting URL = [" + url + "]");
				view.loadUrl(url);
			}
		} else {
			AdsLogger.debug("PGS.ADS", "Opening URL in new browser = [" + url + "]");
			offersView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		return true;
	}
}
