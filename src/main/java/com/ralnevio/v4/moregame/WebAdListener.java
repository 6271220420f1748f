/*
 * Reports an AdBrowserView's visibility to the AdWebView's handler as AD_MOREGAME_IS_VISIBLE, with
 * obj 1 when it is presented and 0 when it is dismissed; receive and failure events are ignored.
 */
package com.ralnevio.v4.moregame;

import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener;

class WebAdListener implements AdListener {
    final AdWebView adWebView;

    WebAdListener(AdWebView webView) {
        adWebView = webView;
    }

    public void onDismissScreen() {
        adWebView.handler.obtainMessage(BaseAd.AD_MOREGAME_IS_VISIBLE, 0).sendToTarget();
    }

    public void onFailedToReceiveAd(PBException pBExceptin) {
    }

    public void onPresentScreen() {
        adWebView.handler.obtainMessage(BaseAd.AD_MOREGAME_IS_VISIBLE, 1).sendToTarget();
    }

    public void onReceiveAd() {
    }
}
