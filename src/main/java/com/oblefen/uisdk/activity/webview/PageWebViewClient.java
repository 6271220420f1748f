/*
 * Routes the WebView's page events to the shared WebViewController. It can rewrite or drop a
 * starting URL, shows the controller's error layout when a load fails, and hands sms: links to an
 * SMS app instead of loading them.
 */
package com.oblefen.uisdk.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.v4.tools.LogTool;

class PageWebViewClient extends WebViewClient
{
    final WebViewController controller;
    
    PageWebViewClient(WebViewController controller)
    {
        this.controller = controller;
    }
    
    @Override
    public void onPageStarted(WebView webview, String url, Bitmap favicon)
    {
        LogTool.logErrorWithTag("Load url 1: ", url);
        // With checkRedirectUrl set, the mapped URL replaces the original for logging, super and
        // the controller. A null mapping returns early, so neither super nor the controller hears
        // that the page started.
        if (controller.checkRedirectUrl)
        {
            url = controller.mapUrl(url);
            if (url == null) return;
        }
        LogTool.logErrorWithTag("Load url 2: ", url);
        super.onPageStarted(webview, url, favicon);
        controller.onPageStarted(webview, url, favicon);
    }
    
    @Override
    public void onPageFinished(WebView webview, String url)
    {
        super.onPageFinished(webview, url);
        controller.onPageFinished(webview, url);
    }
    
    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        // The error text is the WebView's description string, and errorLayout stays visible until
        // RefreshClickListener hides it.
        controller.errorView.setText(description);
        controller.errorLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        LogTool.logErrorWithTag("shouldOverrideUrlLoading: ", url);
        try
        {
            // For example "sms:12345" gives the address extra "12345", because replace removes
            // every "sms:" in the string. Returning true tells the WebView the link was handled,
            // so it does not load it.
            if (url.startsWith("sms:"))
            {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.putExtra("address", url.replace("sms:", ""));
                smsIntent.setType("vnd.android-dir/mms-sms");
                controller.activity.startActivity(smsIntent);
                return true;
            }
        }
        catch (Exception e)
        {
            
        }
        // Non-sms URLs, and sms: URLs whose intent throws, fall through to WebViewClient's
        // default.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
