package com.ralnevio.v4.moregame;

/**
 * Load watchdog posted by BannerAdView.loadAd: a page that does not wait for coco://onload
 * (all but type 5, which has its own 15 s timeout) counts as loaded by now even if the page
 * callback was missed. finishLoad does nothing when the load already finished.
 */
class DelayedCheckRunnable implements Runnable {
    final BannerAdView view;

    DelayedCheckRunnable(BannerAdView adView) {
        view = adView;
    }

    @Override
    public void run() {
        if (view.webView != null && view.adType != 5) {
            view.webView.finishLoad();
        }
    }
}
