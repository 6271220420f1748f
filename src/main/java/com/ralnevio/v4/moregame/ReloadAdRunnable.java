/*
 * Posted by the banner's startTimers to reload the ad with the last stored request; if repeating
 * is disabled or the banner is hidden, it posts itself again after repeatIntervalSeconds, so
 * reloading resumes once both allow it. It does nothing until a request has been stored.
 */
package com.ralnevio.v4.moregame;

import com.ralnevio.util.PBLog;

final class ReloadAdRunnable implements Runnable {
    final BannerAdLogic owner;

    ReloadAdRunnable(final BannerAdLogic own) {
        owner = own;
    }

    @Override
    public void run() {
        if (owner.mAdRequest != null) {
            if ((owner.repeatEnabled) && (!owner.hidden)) {
                owner.loadAd(owner.mAdRequest);
                PBLog.d(BannerAdLogic.LOG_TAG, "Banner:begin repeat load ad");
            } else {
                owner.mHandler.removeCallbacks(this);
                owner.mHandler.postDelayed(this, owner.repeatIntervalSeconds * 1000);
                PBLog.d(BannerAdLogic.LOG_TAG, "Banner: didn't need repeat load ad for been hidden");
            }

        }
    }

}
