/*
 * Relays an AdDialog2's screen events. Presenting sends AD_MOREGAME_IS_VISIBLE with obj 1 and
 * passes state 2 to the dialog; dismissing sends obj 0 and state 1. Receive and failure events are
 * ignored.
 */
package com.ralnevio.v4.moregame;

import com.ralnevio.ads.AdDialog2;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener;

class DialogAdListener implements AdListener {
    final AdWebView adWebView;

    final AdDialog2 dialogAdListener;

    DialogAdListener(AdWebView webView, AdDialog2 adDialog) {
        adWebView = webView;
        dialogAdListener = adDialog;
    }

    public void onDismissScreen() {
        adWebView.handler.obtainMessage(BaseAd.AD_MOREGAME_IS_VISIBLE, 0).sendToTarget();
        dialogAdListener.notifyState(1);
    }

    public void onFailedToReceiveAd(PBException pBExceptin) {
    }

    public void onPresentScreen() {
        adWebView.handler.obtainMessage(BaseAd.AD_MOREGAME_IS_VISIBLE, 1).sendToTarget();
        dialogAdListener.notifyState(2);
    }

    public void onReceiveAd() {
    }
}
