/*
 * Copies the close button's measured size into AdBrowserView's closeButtonWidth and
 * closeButtonHeight before every draw.
 */
package com.ralnevio.v4.moregame;

import android.view.ViewTreeObserver;

 class AdMeasureListener implements
        ViewTreeObserver.OnPreDrawListener {

    final AdBrowserView adView;

    AdMeasureListener(AdBrowserView view) {
        adView = view;
    }

    @Override
    public boolean onPreDraw() {
        adView.closeButtonHeight = adView.closeButton.getMeasuredHeight();
        adView.closeButtonWidth  = adView.closeButton.getMeasuredWidth();

        // Returning true lets the current draw go ahead.
        return true;
    }

}
