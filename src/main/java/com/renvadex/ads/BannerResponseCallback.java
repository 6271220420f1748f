package com.renvadex.ads;

/** shows the banner once the banner request has an answer */
public final class BannerResponseCallback {
	final AdsView adsView;
	private final String url;

	BannerResponseCallback(AdsView adsView, String url) {
		this.adsView = adsView;
		this.url = url;
	}

	public final void onLoaded(String content) {
		if (content != null && content.length() > 0) {
			adsView.bannerView.localHtml(url);
		}
	}
}
