/*
 * Binds one item's url, adInfo and AppInfoHolder when it is built and, on click, hands them to the
 * BannerAdView's startDownload.
 */
package com.ralnevio.v4.moregame;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BannerAdView dialog;
    final String url;
    final String adInfo;
    final AppInfoHolder callback;

    ItemClickListener(BannerAdView adView, String url, String adInfo, AppInfoHolder callback) {
        dialog = adView;
        this.url = url;
        this.adInfo = adInfo;
        this.callback = callback;

    }

    public void onClick(View view) {
        dialog.startDownload(url, adInfo, callback);
    }
}
