package com.raltetra.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.ralnevio.v4.dialog.LoadingDialog;
import com.raltetra.browser.activity.SettingActivity;
import com.raltetra.browser.activity.WebShowActivity;
import com.raltetra.browser.webview.JsBridge;
import com.raltetra.standin.SiteStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
    static final String START = "http://" + SiteStandIn.SITE_HOST;
    WebShowActivity activity;
    WebView webView;
    ShadowWebView shadow;

    @Before
    public void openShell() {
        SiteStandIn.start();
        // the site's details, as the start screen stores them
        AccountStore.store.putString("site_domain", SiteStandIn.SITE_HOST);
        Intent intent = new Intent().putExtra("url", START);
        activity = Robolectric.buildActivity(WebShowActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webViewMain);
        shadow = Shadows.shadowOf(webView);
    }

    /** Hands a link of the page to the shell, as a tap on it would. */
    boolean tap(String url) {
        return shadow.getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String link(String page, String text) {
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + text + "</a>").matcher(page);
        assertTrue(text, m.find());
        return m.group(1);
    }

    @Test
    public void shellLoadsTheStartPageWithTheAppsAgentBridgeAndMenu() {
        assertEquals(START, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" Raltetra/v1.0 tag[raltetra]"));
        assertTrue(shadow.getJavascriptInterface("raltetra") instanceof JsBridge);
        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_setting);
        assertEquals(SettingActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginLinkStoresTheAccountReloadsAndTellsThePage() throws Exception {
        String login = link(fetch(START + "/"), "login");
        tap(login);
        assertEquals("10001", AccountStore.getPid());
        assertEquals(SiteStandIn.TOKENS.get("10001"), AccountStore.getSessionKey());
        assertEquals(1, shadow.getReloadInvocations());
        assertEquals("javascript:onAccountState(1)", shadow.getLastLoadedUrl());
    }

    @Test
    public void deviceDataLinkReloadsWithASigTheSiteAccepts() throws Exception {
        assertTrue(tap(link(fetch(START + "/"), "device data")));
        String signed = shadow.getLastLoadedUrl();
        assertTrue(signed, signed.contains("&sig="));
        assertTrue(fetch(signed).contains("sig ok"));
    }

    @Test
    public void anotherSitesPageNeitherStoresAnAccountNorGetsTheDeviceData() {
        webView.loadUrl("http://other.example/");
        tap(START + "/?_LocalOperate=store_account&pid=666&token=t666");
        assertNotEquals("666", AccountStore.getPid());
        assertFalse(tap("http://other.example/device?_NeedDeviceData=true"));
        assertEquals("http://other.example/", shadow.getLastLoadedUrl());
    }

    @Test
    public void aLoadingPageShowsTheLoadingDialogUntilItHasFinished() {
        shadow.getWebViewClient().onPageStarted(webView, START, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        shadow.getWebViewClient().onPageFinished(webView, START);
        assertFalse(loading.isShowing());
    }

    @Test
    public void aLinkInAnotherSchemeOpensItsViewer() {
        assertTrue(tap("tel:10086"));
        Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("tel:10086", view.getDataString());
    }

    @Test
    public void failedLoadShowsTheLocalErrorPageWithTheMessage() throws Exception {
        shadow.getWebViewClient().onReceivedError(webView, -2, "host lookup", START + "/gone");
        String page = shadow.getLastLoadedUrl();
        assertTrue(page, page.startsWith("file:///android_asset/404.html?errormsg="));
        try (InputStream in = activity.getAssets().open("404.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("errormsg"));
        }
    }
}
