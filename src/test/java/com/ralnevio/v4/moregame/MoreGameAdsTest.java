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
import android.os.Environment;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.ralnevio.ads.AdDialog2;
import com.ralnevio.ads.AdRequest;
import com.ralnevio.engine.DownloadClient;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener;
import com.ralnevio.util.CommonUtil;
import com.raltetra.browser.Pages;
import com.raltetra.standin.ChanceStandIn;
import com.raltetra.standin.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MoreGameAdsTest {

    Activity activity;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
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
    public void bannerShowsTheAdPageAndItsDownloadLinkInstallsTheApk() {
        FrameLayout parent = new FrameLayout(activity);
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
    }
}
