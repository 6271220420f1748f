/*
 * Refresh click on a LoadFailedView. With no network it shows a toast saying the network is
 * unavailable. Otherwise it hides the refresh image, clears the banner's container, re-adds the
 * close button, shows progress and sends AD_LOAD_AD to load again. The banner is reached through
 * view.dialog.
 */
package com.ralnevio.v4.moregame;

import android.view.View;
import android.widget.Toast;

import com.ralnevio.v4.net.NetworkUtils;

class RetryClickListener implements View.OnClickListener {

    final LoadFailedView view;
    final BannerAdView dialog;
    RetryClickListener(LoadFailedView loadFailedView,BannerAdView bannerView) {
        view= loadFailedView;
        dialog = bannerView;
    }

    public void onClick(View vi) {
        boolean connected = NetworkUtils.isNetworkAvailable(view.dialog.context);
        if (!connected) {
            Toast.makeText(view.dialog.context, "当前网络不可用",
                    Toast.LENGTH_SHORT).show();
        } else {
            view.refreshImage.setVisibility(View.INVISIBLE);
            view.dialog.container.removeAllViews();
            view.dialog.addCloseButton();
            view.dialog.showProgress();
            view.dialog.handler.sendEmptyMessage(BaseAd.AD_LOAD_AD);
        }
    }
}
