/*
 * Base activity that inflates the layout from getLayoutId(), which subclasses may override,
 * attaches its WebViewController, and passes onStop to the controller before the platform's own
 * stop.
 */
package com.oblefen.uisdk.activity.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.oblefen.uisdk.R;

public class WebViewBaseActivity extends Activity
{
    protected WebViewController controller = new WebViewController();
    
    protected WebView webView = null;
    
    protected int getLayoutId()
    {
        return R.layout.activity_webview_base;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        controller.attach(this);
        // webView is null until onCreate copies the controller's WebView after attach.
        webView = controller.webView;
    }
    
    @Override
    protected void onStop()
    {
        controller.onStopped();
        super.onStop();
    }
}
