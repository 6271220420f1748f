package net.quatatec.ads;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.quatatec.ads.util.AdsLog;

final class OffersWebViewClient extends WebViewClient {
	
	final AdsOffersWebView offersView;
	
	OffersWebViewClient(AdsOffersWebView offersView) {
		this.offersView = offersView;
	}
	
	@Override
	public final void onReceivedError(WebView web, int el, String des, String fu) {
		if(offersView.tryTimes < 2) {
			offersView.tryTimes++;
			offersView.buildOffersUrl();
			offersView.loadOffersUrl();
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
		AdsLog.e("PGS.ADS", "URL = ["+url+"]");
		if(url.contains("api.offerwall.example")) {
			if(url.toLowerCase().indexOf("requestinstall") >= 0) {
				AdsLog.e("PGS.ADS", "RequestInstall URL = ["+url+"]");
			} else {
				AdsLog.e("PGS.ADS", "Open redirecting URL = ["+url+"]");
				view.loadUrl(url);
			}

		} else {
			AdsLog.e("PGS.ADS", "Opening URL in new browser = ["+url+"]");
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			offersView.startActivity(i);
		}
		return true;
	}
}
