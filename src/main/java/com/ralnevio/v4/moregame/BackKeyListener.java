/*
 * Handles the Back key on a BannerAdView by sending AD_DISMISS to its handler and consuming the
 * event; other keys pass through unhandled.
 */
package com.ralnevio.v4.moregame;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final BannerAdView dialog;

    BackKeyListener(BannerAdView adView) {
        dialog = adView;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent) {
        boolean handled = false;
        if (i == KeyEvent.KEYCODE_BACK) {
            dialog.handler.sendEmptyMessage(BaseAd.AD_DISMISS);
            handled = true;
        }
        return handled;
    }
}
