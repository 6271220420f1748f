/*
 * StringCallback sent with task-detail requests; its result becomes the AdWebView's extraParams,
 * which later taskclick links use.
 */
package com.ralnevio.v4.moregame;

import com.ralnevio.listener.StringCallback;

class ExtraInfoSetter implements StringCallback {
final AdWebView adWebView;
    ExtraInfoSetter(AdWebView webView) {
        adWebView = webView;
    }

    public void onResult(String string) {
        adWebView.extraParams = string;
    }
}
