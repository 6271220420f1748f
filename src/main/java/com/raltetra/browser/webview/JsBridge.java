package com.raltetra.browser.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.ralnevio.v4.tools.JsTool;

import java.util.ArrayList;

/**
 * The page's JS object "raltetra"; tells the page of the app's events through JS calls.
 */
public class JsBridge {
    private static WebView current = null;

    final Activity activity;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        current = webView;
    }

    /** Calls the page's onAccountState(state); 1 means logged in. */
    public static void notifyAccountState(int state) {
        if (current != null) {
            ArrayList<Object> args = new ArrayList<Object>(1);
            args.add(Integer.valueOf(state));
            JsTool.callJs(current, "onAccountState", args);
        }
    }
}
