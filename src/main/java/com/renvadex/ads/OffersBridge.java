package com.renvadex.ads;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.renvadex.ads.util.RequestUtils;

/** the wall page's JS object "Interface" (twin of net.quatatec.ads.OffersBridge) */
public final class OffersBridge {

	final AdsOffersWebView offersView;

	public OffersBridge(AdsOffersWebView offersView) {
		this.offersView = offersView;
	}

	@JavascriptInterface
	public final void appInfo(String url, String pkgname, String signIn) {
		Intent intent = new Intent();
		intent.setClass(offersView, AdsAppInfoWebView.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("appinfo_url", url);
		intent.putExtra("app_id", offersView.appId);
		intent.putExtra("secret_key", offersView.secretKey);
		intent.putExtra("device_id", offersView.deviceId);
		intent.putExtra("USER_ID", offersView.userId);
		intent.putExtra("isInstall", RequestUtils.isPackageInstalled(offersView.getApplicationContext(), pkgname));
		intent.putExtra("sign_in", signIn);
		offersView.startActivity(intent);
	}

	@JavascriptInterface
	public final void finish() {
		offersView.finish();
	}

	@JavascriptInterface
	public final void refresh() {
		if (offersView.webView != null)
			offersView.webView.reload();
	}
}
