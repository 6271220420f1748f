/*
 * Close handler: hides the banner, stops and drops any running countdown view, then sends
 * AD_DISMISS; the null check lets the click work when no countdown exists.
 */
package com.ralnevio.v4.moregame;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {

    final BannerAdView dialog;
    CloseButtonListener(BannerAdView adView) {
        dialog = adView;
    }

    public void onClick(View view) {
        dialog.setVisibility(View.INVISIBLE);
        if(dialog.countDownView != null){
            dialog.countDownView.stopCountdown();
            dialog.countDownView = null;
        }
        dialog.handler.sendEmptyMessage(BaseAd.AD_DISMISS);
    }
}
