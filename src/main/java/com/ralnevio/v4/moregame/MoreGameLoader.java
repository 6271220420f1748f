/*
 * Runs on the worker thread started by BaseAd.showMore. It builds a GET URL from the request's
 * base and parameters plus the renamed query and post data, fetches the body as a string, and
 * posts it with the callback name to the owner's handler as AD_RETURN_MORE. A failed fetch becomes
 * a fixed JSON error body, so a message is still sent.
 */
package com.ralnevio.v4.moregame;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.ads.AdRequest;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.net.HttpClient2;

class MoreGameLoader implements Runnable{
    final BaseAd owner;
    final AdRequest request;
    final String query;
    final String extraParams;
    final String callbackName;
    MoreGameLoader(BaseAd owner,AdRequest request,String query,String extraParams,String callbackName){
        this.owner = owner;
        this.request = request;
        this.query = query;
        this.extraParams = extraParams;
        this.callbackName = callbackName;
    }
    @Override
    public void run() {
        // 生成URL
        String url = request.getUrl()
                + request.getGetMethodUrl(owner.mContext);
        if (!TextUtils.isEmpty(query)) {
            url += "&" + query;
        }
        if (!TextUtils.isEmpty(extraParams)) {
            url += "&" + extraParams;
        }
        String result = null;
        try{
            result = HttpClient2.getInstance(owner.mContext).request(String.class, url, "GET",
                    null);
        }catch(Exception e){
            PBLog.d(BaseAd.TAG,"moregame getmore failed:"+(TextUtils.isEmpty(e.getMessage()) ?"" : e.getMessage()));
            // A body with result false and error 2001, so the page callback still fires after a
            // failure.
            result = "{\"result\":false,\"err\":2001,\"ver\":1}";
        }
        // Sent through the owner's handler, so the result is handled on that handler's thread
        // rather than on this worker.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("callback", callbackName);
        msg.setData(bundle);
        msg.what = BaseAd.AD_RETURN_MORE;
        owner.mHandler.sendMessage(msg);
    
    }

}
