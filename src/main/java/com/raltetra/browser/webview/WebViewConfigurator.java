package com.raltetra.browser.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;

import com.ralnevio.v4.tools.AppVersionTool;
import com.raltetra.browser.TagProvider;

public class WebViewConfigurator {

    WebView webView = null;
    public JsBridge jsBridge = null;

    public WebViewConfigurator(WebView webView, Activity activity) {
        this.webView = webView;
        this.configureWebView(activity);
    }

    /**
     * 配置WebView
     */
    @SuppressLint("JavascriptInterface")
    private void configureWebView(Activity activity) {
        // 配置WebView，增加一些参数
        this.webView.getSettings().setAppCacheEnabled(false);
        this.webView.getSettings().setDomStorageEnabled(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // 配置JS，增加桥接
        this.jsBridge = new JsBridge(activity, this.webView);
        this.webView.addJavascriptInterface(this.jsBridge, "raltetra");
        // 构造User-Agent，附加版本号和tag字符串
        String userAgent = this.webView.getSettings().getUserAgentString();
        userAgent += new StringBuilder(1024).append(" ").append("Raltetra")
                .append("/v").append(AppVersionTool.getAppVersionName(activity)).toString();
        String tag = TagProvider.getTag(activity);
        if (tag != null) {
            userAgent += new StringBuilder(64).append(" tag[").append(tag)
                    .append("]").toString();
        }
        this.webView.getSettings().setUserAgentString(userAgent);
    }

}
