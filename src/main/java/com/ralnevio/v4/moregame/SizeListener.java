/*
 * Copies the close button's measured size into the banner's placeholder fields before each draw;
 * BackgroundShape draws its rectangle at that size.
 */
package com.ralnevio.v4.moregame;

import android.view.ViewTreeObserver;

class SizeListener implements ViewTreeObserver.OnPreDrawListener {

final BannerAdView dialog;
    SizeListener(BannerAdView adView) {
        dialog = adView;
    }

    public boolean onPreDraw() {
        dialog.placeholderHeight = dialog.closeButton.getMeasuredHeight();
        dialog.placeholderWidth = dialog.closeButton.getMeasuredWidth();
        return true;
    }
}
