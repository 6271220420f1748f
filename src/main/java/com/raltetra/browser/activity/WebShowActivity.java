package com.raltetra.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ralnevio.v4.download3.WebPageLauncher;
import com.oblefen.uisdk.activity.webview.WebViewBaseActivity;
import com.raltetra.browser.AccountNavigator;
import com.raltetra.browser.R;
import com.raltetra.browser.webview.PageWebViewClient;
import com.raltetra.browser.webview.WebViewConfigurator;

/**
 * The web shell: the site's pages in a WebView, with the app's User-Agent, JS bridge and
 * page-request handling; the menu goes to the start page, reloads or opens the settings.
 */
public class WebShowActivity extends WebViewBaseActivity {
    WebViewConfigurator configurator = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_show;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configurator = new WebViewConfigurator(webView, this);
        webView.setWebViewClient(new PageWebViewClient(this, controller));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String url = intent.getStringExtra("url");
        if (url != null) {
            controller.loadUrl(url);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web_show, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_main) {
            AccountNavigator.open(this, null);
            return true;
        }
        if (id == R.id.menu_refresh) {
            webView.reload();
            return true;
        }
        if (id == R.id.menu_setting) {
            WebPageLauncher.openSettings(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
