/*
 * Chrome client for the wall's WebView. It keeps a reference to the owning WallView and passes
 * both alerts and progress updates to the default handling.
 */
package com.talrelor.wall;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WallChromeClient extends WebChromeClient {
    final WallView wallView;

    public WallChromeClient(WallView wallView) {
        super();
        this.wallView = wallView;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message,
                                   JsResult result) {

        // Returning the default result leaves alert display to the WebView's built-in behaviour.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {


        super.onProgressChanged(view, newProgress);
    }
}
