/*
 * Drives an in-app browser screen around a WebView. attach binds the activity's views, installs a
 * WebViewClient and WebChromeClient built around this controller, and reads launch options from
 * the starting Intent's extras. Those options set flags that later decide whether page loads show
 * a spinner, whether the percentage bar moves, and whether cookies are cleared when the activity
 * finishes. Loads come from the extras' url or the Go button and run through loadUrl. The
 * page-event hooks show the spinner and echo the URL on start, and hide the spinner on finish or
 * at full progress. attach must run first, since most methods use the views and activity it
 * stores.
 */
package com.oblefen.uisdk.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.v4.function.Function;
import com.ralnevio.v4.tools.KeyboardTool;
import com.ralnevio.v4.tools.LogTool;
import com.ralnevio.v4.tools.ViewUtils;
import com.oblefen.uisdk.R;

public class WebViewController implements View.OnClickListener
{
    boolean cookiesEnabled = true;
    
    boolean checkRedirectUrl = true;
    
    boolean clearCookiesOnFinish = false;
    
    /**
     * Off by default, so showLoading and hideLoading do nothing unless the launch extras turn them
     * on.
     */
    boolean progressBarLoading = false;
    
    boolean progressBarEnabled = true;
    
    Activity activity = null;
    
    public WebView webView;
    
    EditText editText;
    
    Button goButton;
    
    ProgressBar loadingProgressBar;
    
    LinearLayout progressLayout;
    
    ProgressBar progressBar;
    
    RelativeLayout hintLayout;
    
    LinearLayout errorLayout;
    
    TextView errorView;
    
    Button refreshButton;
    
    View progressView;
    
    /**
     * When null, mapUrl returns its input unchanged.
     */
    Function<String, String> urlMapper = null;
    
    public void attach(Activity activity)
    {
        this.activity = activity;
        // Each view is looked up by id in the activity's layout. Later code null-checks most of
        // them, so a layout may leave out the optional ones.
        this.webView = ViewUtils.findWebView(activity, R.id.webViewMain);
        this.editText = ViewUtils.findEditText(activity, R.id.editTextUrl);
        this.goButton = ViewUtils.findButton(activity, R.id.buttonGo);
        this.loadingProgressBar = ViewUtils.findProgressBar(activity, R.id.progressBarLoading);
        this.progressLayout = ViewUtils.findLinearLayout(activity, R.id.linearLayoutProgress);
        this.progressBar = ViewUtils.findProgressBar(activity, R.id.progressBar);
        this.hintLayout = ViewUtils.findRelativeLayout(activity, R.id.relativeLayoutHint);
        this.errorLayout = ViewUtils.findLinearLayout(activity, R.id.linearLayoutError);
        this.errorView = ViewUtils.findTextView(activity, R.id.textViewError);
        this.refreshButton = ViewUtils.findButton(activity, R.id.buttonRefreshPage);
        
        this.refreshButton.setOnClickListener(new RefreshClickListener(this));
        this.errorLayout.setVisibility(View.GONE);
        
        WebSettings setting = this.webView.getSettings();
        setting.setSavePassword(false);
        setting.setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.setWebViewClient(new PageWebViewClient(this));
        this.webView.setWebChromeClient(new ProgressWebChromeClient(this));
        
        // The controller itself handles clicks only from the Go button. onClick filters by that
        // button's id.
        if (goButton != null) goButton.setOnClickListener(this);
        Intent intent = activity.getIntent();
        if (intent != null)
        {
            Bundle extras = intent.getExtras();
            if (extras != null)
            {
                String url = extras.getString("url");
                if (url != null) loadUrl(url);
                
                String title = extras.getString("title");
                if (title != null) activity.setTitle(title);
                
                // getInt returns 0 when the key is absent, so the id is applied only when it is
                // positive. It runs after the string title, so it wins when both are given.
                int titleId = extras.getInt("titleid");
                if (titleId > 0) activity.setTitle(titleId);
                
                // Zoom defaults to on when the extra is missing.
                if (extras.getBoolean("zoom", true))
                {
                    this.webView.getSettings().setSupportZoom(true);
                    this.webView.getSettings().setUseWideViewPort(true);
                    this.webView.getSettings().setBuiltInZoomControls(true);
                    
                    setting.setSupportZoom(true);
                    setting.setLoadWithOverviewMode(true);
                }
                
                // Clearing happens before cookies are enabled, so a fresh start still ends with
                // cookies accepted.
                if (extras.getBoolean("clearcookiewhenstart", false)) clearCookies();
                
                // The field's current value is the default, so cookies stay enabled unless the
                // extra says false.
                cookiesEnabled = extras.getBoolean("enablecookies", cookiesEnabled);
                if (cookiesEnabled) this.enableCookies();
                
                checkRedirectUrl = extras.getBoolean("checkredirecturl", checkRedirectUrl);
                
                progressBarLoading = extras.getBoolean("enableprogressbarloading", progressBarLoading);
                
                progressBarEnabled = extras.getBoolean("enableprogressbar", progressBarEnabled);
                
                clearCookiesOnFinish = extras.getBoolean("clearcookiewhenfinish", clearCookiesOnFinish);
            }
        }
        if (progressBar != null)
        {
            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }
        // Hiding the whole layout removes the bar, and setProgress also skips updates in this
        // case.
        if (!progressBarEnabled) if (progressLayout != null) progressLayout.setVisibility(View.GONE);
        if (loadingProgressBar != null) loadingProgressBar.setVisibility(View.GONE);
    }
    
    private void setProgress(int progress)
    {
        if (progressBarEnabled)
        {
            if (progressBar != null) progressBar.setProgress(progress);
        }
    }
    
    /**
     * Applies the optional urlMapper, for example turning an input into another URL, or passes the
     * URL through when no mapper is set.
     */
    final String mapUrl(String url)
    {
        return urlMapper != null ? urlMapper.apply(url) : url;
    }
    
    public void onProgressChanged(WebView view, int progress)
    {
        // Full progress hides the spinner before the bar is set. A report of 100 hides the spinner
        // and fills the bar, which has max 100 from attach.
        if (progress >= 100) hideLoading();
        setProgress(progress);
    }
    
    public void onPageFinished(WebView view, String url)
    {
        hideLoading();
    }
    
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        showLoading();
        setUrlText(url);
    }
    
    private void setUrlText(String url)
    {
        if (editText != null)
        {
            // Null is shown as an empty field rather than passed to setText.
            if (url == null) url = "";
            editText.setText(url);
        }
    }
    
    private void showLoading()
    {
        if (progressBarLoading)
        {
            // A custom progressView takes precedence. The stock loading bar is used only when no
            // such view is set.
            if (progressView != null)
            {
                progressView.setVisibility(View.VISIBLE);
            }
            else if (loadingProgressBar != null)
            {
                loadingProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private void hideLoading()
    {
        if (progressBarLoading)
        {
            if (progressView != null)
            {
                progressView.setVisibility(View.GONE);
            }
            else if (loadingProgressBar != null)
            {
                loadingProgressBar.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.buttonGo)
        {
            loadUrlFromInput();
        }
    }
    
    private void loadUrlFromInput()
    {
        if (editText != null)
        {
            KeyboardTool.hideKeyboard(editText, true);
            // The raw text is loaded as typed, after the keyboard is hidden.
            loadUrl(editText.getText().toString());
        }
    }
    
    public void loadUrl(String url)
    {
        // Shows the spinner and URL at once, before the WebView reports that the page has started.
        showLoading();
        setUrlText(url);
        webView.requestFocus();
        webView.loadUrl(url);
    }
    
    protected void onStopped()
    {
        // Cookies are cleared only when the activity is really closing, not when it is merely
        // stopped, for example when sent to the background.
        if (clearCookiesOnFinish && activity.isFinishing()) clearCookies();
    }
    
    private void clearCookies()
    {
        // CookieSyncManager requires createInstance before getInstance, so every cookie method
        // starts with it.
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        CookieSyncManager.getInstance().startSync();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().startSync();
        CookieSyncManager.getInstance().stopSync();
    }
    
    public void enableCookies()
    {
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie lookup serves only the debug log of its length. With no page loaded yet, a
        // fixed URL is queried instead.
        String urlstr = webView.getUrl();
        if (urlstr == null) urlstr = "http://192.168.1.101:200";
        String cookies = cookieManager.getCookie(urlstr);
        LogTool.logDebug("cookies length: " + (cookies == null ? 0 : cookies.length()));
        CookieSyncManager.getInstance().sync();
    }
    
    public void syncCookies()
    {
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String url = webView.getUrl();
        // Unlike enableCookies, there is no fallback URL here, so the lookup is skipped before any
        // page has loaded, but the sync still runs.
        if (url != null)
        {
            String cookies = cookieManager.getCookie(url);
            LogTool.logDebug("cookies length: " + (cookies == null ? 0 : cookies.length()));
        }
        CookieSyncManager.getInstance().sync();
    }
    
    public void hideViews()
    {
        // Hides the address field and Go button, leaving only the page content.
        if (editText != null) editText.setVisibility(View.GONE);
        if (goButton != null) goButton.setVisibility(View.GONE);
    }
}
