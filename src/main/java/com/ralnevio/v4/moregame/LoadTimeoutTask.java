/*
 * Posted by AdWebView.loadAd for adType 5. When it runs it sets loadTimedOut first, so any later
 * finishLoad does nothing, then sends AD_ON_PAGE_TIMEOUT.
 */
package com.ralnevio.v4.moregame;

import com.ralnevio.util.PBLog;

class LoadTimeoutTask implements Runnable {
    final AdWebView adWebView;

    LoadTimeoutTask(AdWebView webView) {
        adWebView = webView;
    }

    public void run() {
        PBLog.d("View","load ad res timeout.");
        adWebView.loadTimedOut = true;
        adWebView.notifyLoadTimeout();
    }
}
