/*
 * Retry button handler: hides the error layout that PageWebViewClient shows on load failure, then
 * reloads the controller's WebView.
 */
package com.oblefen.uisdk.activity.webview;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final WebViewController controller;
    
    RefreshClickListener(WebViewController controller)
    {
        this.controller = controller;
    }
    
    @Override
    public void onClick(View v)
    {
        controller.errorLayout.setVisibility(View.GONE);
        controller.webView.reload();
    }
}
