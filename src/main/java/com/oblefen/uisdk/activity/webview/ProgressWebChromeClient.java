/*
 * Relays the WebView's loading progress, reported by WebChromeClient as 0 to 100, to
 * WebViewController.onProgressChanged, so progress handling lives in the controller.
 */
package com.oblefen.uisdk.activity.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient
{
    final WebViewController controller;
    
    ProgressWebChromeClient(WebViewController controller)
    {
        this.controller = controller;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        controller.onProgressChanged(view, newProgress);
    }
}
