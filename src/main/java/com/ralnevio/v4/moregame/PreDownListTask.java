/*
 * Asks the owner's download client for the pre-download list, using the publisher ID and app
 * version; when there is no client, it clears the shared mHasGetPreDownList flag instead.
 */
package com.ralnevio.v4.moregame;

import com.ralnevio.util.PBLog;

class PreDownListTask implements Runnable {

    final BaseAd owner;

    PreDownListTask(final BaseAd own) {
        owner = own;
    }

    @Override
    public void run() {
        if (owner.mClient == null) {
            BaseAd.mHasGetPreDownList = false;
            PBLog.d(BaseAd.TAG, "will not get predown for client is null.");
        } else {
            PBLog.d(BaseAd.TAG, "begin get predown list.");
            owner.mClient.requestPreDownList(owner.getPublisherID(), owner.getAppVersion());
        }
    }
}
