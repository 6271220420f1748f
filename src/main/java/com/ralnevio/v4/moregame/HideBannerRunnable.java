/*
 * Posted by the banner's startTimers; when it runs with auto-hide on, it hides the container and
 * queues the dismiss-screen callback.
 */
package com.ralnevio.v4.moregame;

import android.view.View;

final class HideBannerRunnable  implements Runnable {
    final BannerAdLogic owner;

    HideBannerRunnable(final BannerAdLogic own) {
        owner = own;
    }

    @Override
    public void run() {
        if (owner.autoHideEnabled && owner.mParent != null) {
            owner.mParent.setVisibility(View.GONE);
            owner.mHandler.sendEmptyMessage(BaseAd.AD_ON_DISMISSSCREEN);
        }
    }
}
