/*
 * Turns ad request results into Messages on the owner's handler, so that success and failure are
 * handled on that handler's thread rather than on the calling thread; the result object travels in
 * Message.obj.
 */
package com.ralnevio.v4.moregame;

import android.os.Message;

import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener2;
import com.ralnevio.response.AdResponse;

class AdListenerBridge  implements AdListener2 {
    final BaseAd owner;

    AdListenerBridge(final BaseAd own) {
        owner = own;
    }

    @Override
    public void onAdRequestFailed(final PBException data) {
        final Message msgMsg = new Message();
        msgMsg.what = BaseAd.AD_RETURN_FAILED;
        msgMsg.obj = data;
        owner.mHandler.sendMessage(msgMsg);
    }

    @Override
    public void onAdRequestSucceeded(final AdResponse data) {
        final Message msgMsg = new Message();
        msgMsg.what = BaseAd.AD_RETURN_SUCCESS;
        msgMsg.obj = data;
        owner.mHandler.sendMessage(msgMsg);
    }
}
