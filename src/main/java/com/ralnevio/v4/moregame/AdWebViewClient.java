package com.ralnevio.v4.moregame;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.util.PBLog;

final class AdWebViewClient extends WebViewClient {
    final AdWebView adWebView;
     AdWebViewClient(AdWebView webView) {
         adWebView = webView;
    }

    public void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        if (adWebView.adType != 5) {
            adWebView.finishLoad();
        }
        // Sends the longer side first for landscape and the shorter side first for portrait; e.g.
        // a 320x480 ad gives k=480 and l=320, so portrait sends (320,480,density). An explicit
        // orientation of 1 means portrait and any other positive value landscape; otherwise the
        // screen's width and height decide.
        if (adWebView.adWidth > 0 && adWebView.adHeight > 0) {
            DisplayMetrics displaymetrics = adWebView.getContext().getResources().getDisplayMetrics();
            int i = displaymetrics.widthPixels;
            int j = displaymetrics.heightPixels;
            int k = Math.max(adWebView.adWidth, adWebView.adHeight);
            int l = Math.min(adWebView.adWidth, adWebView.adHeight);
            if (adWebView.orientation > 0) {
                if (adWebView.orientation == 1) {
                    adWebView.loadUrl((new StringBuilder("javascript:")).append("SDKsetSize(").append(l).append(",").append(k).append(",").append(adWebView.getContext().getResources().getDisplayMetrics().density).append(");").toString());
                    PBLog.d("View","load portrait picture");
                } else {
                    adWebView.loadUrl((new StringBuilder("javascript:")).append("SDKsetSize(").append(k).append(",").append(l).append(",").append(adWebView.getContext().getResources().getDisplayMetrics().density).append(");").toString());
                    PBLog.d("View","load landscape picture");
                }
            } else if (i > j) {
                adWebView.loadUrl((new StringBuilder("javascript:")).append("SDKsetSize(").append(k).append(",").append(l).append(",").append(adWebView.getContext().getResources().getDisplayMetrics().density).append(");").toString());
                PBLog.d("View","load landscape picture");
            } else {
                adWebView.loadUrl((new StringBuilder("javascript:")).append("SDKsetSize(").append(l).append(",").append(k).append(",").append(adWebView.getContext().getResources().getDisplayMetrics().density).append(");").toString());
                PBLog.d("View","load portrait picture");
            }
        }
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        boolean flag;
        if (TextUtils.isEmpty(s)) {
            flag = false;
        } else {
            String s1 = s.replaceAll(" ", "");
            if (s1.startsWith("coco://")) {
                flag = adWebView.handleUrl(s1);
            } else {
                flag = true;
            }
        }
        return flag;
    }
}
