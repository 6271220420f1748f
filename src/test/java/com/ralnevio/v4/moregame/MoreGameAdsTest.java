package com.ralnevio.v4.moregame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ralnevio.ads.AdDialog2;
import com.ralnevio.ads.AdRequest;
import com.ralnevio.engine.DownloadClient;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener;
import com.ralnevio.util.CommonUtil;
import com.ralnevio.v4.channel.AdLauncher;
import com.ralnevio.v4.registry.AdRegistry;
import com.raltetra.browser.Pages;
import com.raltetra.browser.R;
import com.raltetra.browser.activity.WebShowActivity;
import com.raltetra.standin.ChanceStandIn;
import com.raltetra.standin.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MoreGameAdsTest {

    static final String CHANNEL_LINK = "http://www.raltetra.example:8090/?_LocalOperate=ad&ad_channel_code=chance&pid=10001";
    Activity activity;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ChanceStandIn.start();
        java.lang.reflect.Field f = DownloadClient.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    AdListener recorder() {
        return new AdListener() {
            public void onReceiveAd() { events.add("received"); }
            public void onPresentScreen() { events.add("present"); }
            public void onDismissScreen() { events.add("dismiss"); }
            public void onFailedToReceiveAd(PBException e) { events.add("failed " + e.getErrorCode()); }
        };
    }

    /** The ad's page once it is loaded into its web view. */
    static String page(BaseAd ad) {
        assertTrue(Pages.await(() -> ad.mView != null && ad.mView.webView != null
                && Shadows.shadowOf(ad.mView.webView).getLastLoadDataWithBaseURL() != null));
        return Shadows.shadowOf(ad.mView.webView).getLastLoadDataWithBaseURL().data;
    }

    /** Follows the page's link (by id or class) as the page would. */
    static void follow(BaseAd ad, String html, String idOrClass) {
        Matcher m = Pattern.compile("(?:id|class)='" + idOrClass + "' href='([^']*)'").matcher(html);
        assertTrue(idOrClass, m.find());
        open(ad, m.group(1));
    }

    static void open(BaseAd ad, String url) {
        WebView web = ad.mView.webView;
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    static File apk(String name) {
        return new File(CommonUtil.getDownloadDir(), name);
    }

    Intent installIntent() {
        Intent[] next = new Intent[1];
        assertTrue(Pages.await(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(next[0].getAction())));
        return next[0];
    }

    @Test
    public void bannerShowsTheAdPageItsDownloadLinkInstallsTheApkItsMoreLinkOpensThePopUp() throws Exception {
        LinearLayout screen = new LinearLayout(activity);
        screen.addView(new TextView(activity));
        FrameLayout parent = new FrameLayout(activity);
        screen.addView(parent);
        BannerAdLogic banner = new BannerAdLogic(null, activity, "banner-1", parent);
        banner.setAdListener(recorder());
        banner.loadAd(new AdRequest());
        String html = page(banner);
        assertTrue(html, html.contains("Banner: Puzzle"));
        assertEquals(banner.mView, parent.getChildAt(0));
        open(banner, "coco://onload");
        Pages.await(() -> events.size() >= 2);
        assertEquals("[received, present]", events.toString());

        follow(banner, html, "ad");
        Intent install = installIntent();
        assertEquals(Uri.fromFile(apk("puzzle.apk")), install.getData());
        assertTrue(apk("puzzle.apk").length() > 0);

        follow(banner, html, "more");
        AdDialog2 popUp = (AdDialog2) lastRegistered();
        String popUpPage = page(popUp);
        open(popUp, "coco://onload");
        ShadowLooper.idleMainLooper();
        assertNotNull(popUp.mView.getParent());
        assertTrue("banner paused under the pop-up", banner.hidden);
        follow(popUp, popUpPage, "close");
        ShadowLooper.idleMainLooper();
        assertFalse(banner.hidden);

        Matcher ad = Pattern.compile("id='ad' href='coco://click\\?clicktype=1&durl=([^']*)'").matcher(html);
        assertTrue(ad.find());
        open(banner, "coco://click?clicktype=8&durl=" + ad.group(1)); // the package is the link's last part
        assertEquals(Uri.decode(ad.group(1)), AdRegistry.getInstance().getDownloadUrl("com.example.puzzle"));
        banner.destroy();
        assertEquals(1, screen.getChildCount()); // the app's own view stays
    }

    static BaseAd lastRegistered() throws Exception {
        java.lang.reflect.Field f = AdRegistry.class.getDeclaredField("ads");
        f.setAccessible(true);
        List<?> ads = (List<?>) f.get(AdRegistry.getInstance());
        return (BaseAd) ads.get(ads.size() - 1);
    }

    @Test
    public void popUpChannelLinkShowsTheStandInsAdAndItsCloseClosesIt() throws Exception {
        WebShowActivity shell = Robolectric.buildActivity(WebShowActivity.class).setup().get();
        WebView web = shell.findViewById(R.id.webViewMain);
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, CHANNEL_LINK);
        AdDialog2 popUp = popUpOfTheChannel();
        String html = page(popUp);
        assertTrue(html, html.contains("Pop-up: Puzzle"));
        open(popUp, "coco://onload");
        ShadowLooper.idleMainLooper();
        assertNotNull("shown once loaded", popUp.mView.getParent());

        follow(popUp, html, "close");
        ShadowLooper.idleMainLooper();
        assertNull(popUp.mView.getParent());
    }

    static AdDialog2 popUpOfTheChannel() throws Exception {
        java.lang.reflect.Field table = AdLauncher.class.getDeclaredField("TABLE");
        table.setAccessible(true);
        Object adapter = ((java.util.Map<?, ?>) table.get(null)).get("chance");
        java.lang.reflect.Field ad = adapter.getClass().getDeclaredField("ad");
        ad.setAccessible(true);
        return (AdDialog2) ad.get(adapter);
    }

    @Test
    public void popUpOfflineReportsTheError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Bundle link = new Bundle();
        link.putString("pid", "offline");
        AdLauncher.instance.launch(activity, "chance", link);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("AdLauncher chance") && l.msg.contains("2000")));
        assertNull(popUpOfTheChannel().mView);
    }

    @Test
    public void failedFetchIsToldToTheListenerAndThrownByShow() throws Exception {
        StandIn.stop(ChanceStandIn.HOST, 80);
        try {
            AdDialog2 popUp = new AdDialog2(activity);
            popUp.setAdListener(recorder());
            popUp.loadAd(new AdRequest());
            assertTrue(Pages.await(() -> events.contains("failed 2001")));
            popUp.show(activity);
            fail("shown without an ad");
        } catch (PBException e) {
            assertEquals(2001, e.getErrorCode());
        } finally {
            ChanceStandIn.start();
        }
    }

    @Test
    public void moreGameWallShowsItsPageAndItsInstallLinkDownloadsAndInstalls() throws Exception {
        MoreGameAd more = new MoreGameAd(null, activity, "moregame-1");
        more.setAdListener(recorder());
        more.loadAd(new AdRequest());
        String html = page(more);
        assertTrue(html, html.contains("More games"));
        open(more, "coco://onload");
        more.showMoreGame(activity);
        ShadowLooper.idleMainLooper();
        assertNotNull(more.mView.getParent());
        assertTrue(events.toString(), events.contains("present"));

        follow(more, html, "install");
        assertEquals(Uri.fromFile(apk("puzzle.apk")), installIntent().getData());
        assertTrue(Pages.await(() -> String.valueOf(Shadows.shadowOf(more.mView.webView).getLastLoadedUrl())
                .contains("setButton")));
        // the SDK reads the downloaded APK's own package, as the page's install states do
        assertEquals("com.example.puzzle", CommonUtil.getApkPackageName(apk("puzzle.apk"), activity));
    }

    @Test
    public void pointsWallListsTasksAndADownloadedTaskEarnsItsCoins() throws Exception {
        PointsAd points = new PointsAd(null, activity, "points-1");
        double[] told = {-1};
        points.setPointsListener(p -> told[0] = p);
        points.loadAd(new AdRequest());
        String html = page(points);
        assertTrue(html, html.contains("Earn points"));
        open(points, "coco://onload");
        points.showPoints(activity, 1.0, "slot-1");
        assertTrue(Pages.await(() -> told[0] >= 0));
        assertNotNull(points.mView.getParent());

        follow(points, html, "task");
        assertTrue(Pages.await(() -> String.valueOf(Shadows.shadowOf(points.mView.webView).getLastLoadedUrl())
                .startsWith("javascript:showTasks(")));
        assertEquals("taskid=1", points.mView.webView.extraParams);
        follow(points, html, "taskclick");
        installIntent();
        assertEquals(told[0] + 10.0, points.queryTotalCoins(), 0.001);
    }

    @Test
    public void browserShowsItsPageAndClosesOnItsButton() {
        String url = "http://" + ChanceStandIn.HOST + "/h5/news.html";
        AdBrowserView browser = new AdBrowserView(activity, url);
        browser.setAdListener(recorder());
        browser.present();
        assertNotNull(browser.getParent());
        assertEquals(url, Shadows.shadowOf(browser.webView).getLastLoadedUrl());
        browser.closeButton.performClick();
        assertNull(browser.getParent());
        assertEquals("[present, dismiss]", events.toString());
    }

    @Test
    public void moreGameOfflineShowsTheRetryPageWhoseButtonLoadsOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        MoreGameAd more = new MoreGameAd(null, activity, "moregame-1");
        more.loadAd(new AdRequest());
        FrameLayout container = new FrameLayout(activity);
        more.showInView(container, "");
        assertEquals(more.mView, container.getChildAt(0));
        LoadFailedView failed = (LoadFailedView) more.mView.container.getChildAt(0);

        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        failed.refreshImage.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page(more).contains("More games"));
    }
}
