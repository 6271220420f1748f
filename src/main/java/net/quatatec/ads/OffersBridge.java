package net.quatatec.ads;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import net.quatatec.ads.util.AdsUtils;

public final class OffersBridge {
	
	final AdsOffersWebView offersView;
	
	public OffersBridge(AdsOffersWebView offersView) {
		this.offersView = offersView;
	}
	
	@JavascriptInterface
	public final void appInfo(String url, String pkgname, String signIn) {
		boolean isInstalled = false;
		Intent int1 = new Intent();
		int1.setClass(offersView, AdsAppInfoWebView.class);
		int1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int1.putExtra("appinfo_url", url);
		int1.putExtra("app_id", offersView.appId);
		int1.putExtra("secret_key", offersView.secretKey);
		int1.putExtra("device_id", offersView.deviceId);
		int1.putExtra("USER_ID", offersView.userId);
		isInstalled = AdsUtils.isAppInstalled(offersView.getApplicationContext(), pkgname);
		int1.putExtra("isInstall", isInstalled);
		int1.putExtra("sign_in", signIn);
		offersView.startActivity(int1);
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
