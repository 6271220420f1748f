/*
 * Timeout path of the banner: it hides the banner, sends AD_DISMISS, then stops and clears
 * countDownView, which must still be set when onTimeout runs.
 */
package com.ralnevio.v4.moregame;

import android.view.View;

class DismissCallback implements DismissListener{
final BannerAdView dialog;

    DismissCallback(BannerAdView adView) {
        dialog = adView;
    }

    public void onTimeout() {
        dialog.setVisibility(View.INVISIBLE);
        dialog.handler.sendEmptyMessage(BaseAd.AD_DISMISS);
        dialog.countDownView.stopCountdown();
        dialog.countDownView = null;
    }
}
