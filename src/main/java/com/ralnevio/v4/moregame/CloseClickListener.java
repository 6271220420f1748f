/*
 * adType 3 or 6 sends AD_ON_INSTALL_MARKET, and every other type sends AD_INSTALL_PREDOWN_APP with
 * preDownloadData. In both cases AD_DISMISS is queued after that message on the same handler.
 */
package com.ralnevio.v4.moregame;

import android.os.Message;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BannerAdView dialog;

    CloseClickListener(BannerAdView adView) {
        dialog = adView;
    }

    public void onClick(View view) {
        if (dialog.adType == 3 || dialog.adType == 6) {
            dialog.handler.sendEmptyMessage(BaseAd.AD_ON_INSTALL_MARKET);
        } else {
            Message.obtain(dialog.handler, BaseAd.AD_INSTALL_PREDOWN_APP, dialog.preDownloadData).sendToTarget();
        }
        dialog.handler.sendEmptyMessage(BaseAd.AD_DISMISS);
    }
}
