package com.ralnevio.v4.moregame;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.ads.AdRequest;
import com.ralnevio.listener.StringCallback;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.net.HttpClient2;

/**
 * Fetches the task list for the page's coco://task: the request URL plus the page's query.
 * The first task's ad info goes to callback (the page's later task clicks carry it), and the
 * whole answer goes back to the page's JavaScript function jsCallback.
 */
class TaskRequestRunnable implements Runnable {
    final PointsAd owner;
    final AdRequest request;
    final String query;
    final StringCallback callback;
    final String jsCallback;

    TaskRequestRunnable(PointsAd owner, AdRequest request, String query, StringCallback callback,
            String jsCallback) {
        this.owner = owner;
        this.request = request;
        this.query = query;
        this.callback = callback;
        this.jsCallback = jsCallback;
    }

    @Override
    public void run() {
        String url = request.getUrl() + request.getGetMethodUrl(owner.mContext);
        if (!TextUtils.isEmpty(query)) {
            url += "&" + query;
        }
        String result;
        try {
            result = HttpClient2.getInstance(owner.mContext).request(String.class, url, "GET", null);
            String ad = owner.parseAd(result);
            if (ad != null) {
                if (callback != null) {
                    callback.onResult(ad);
                }
            } else {
                PBLog.d(PointsAd.TAG, "task request error:" + owner.parseErrorCode(result));
            }
        } catch (Exception e) {
            result = "{\"result\":false,\"err\":2001,\"ver\":1}";
        }
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("callback", jsCallback);
        msg.setData(bundle);
        msg.what = BaseAd.AD_RETURN_MORE;
        owner.mHandler.sendMessage(msg);
    }
}
