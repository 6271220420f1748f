package net.quatatec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.ralnevio.v4.offerwall.OfferWallAdaptersTest;
import com.raltetra.browser.Pages;
import com.raltetra.browser.PgsSite;
import com.raltetra.standin.PgsStandIn;
import com.raltetra.standin.SiteStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class QuatatecWallTest {
    static final String PKG = "com.example.demoreader";

    @Before
    public void newProcess() {
        Offers.Init(RuntimeEnvironment.getApplication()).ondestory();
        AdsManager.getInstance(RuntimeEnvironment.getApplication()).ondestory();
    }

    /** From the app's start to the wall's first offer's detail page; its install link's url goes to [0]. */
    static ActivityController<AdsAppInfoWebView> detailPage(String[] installLink) {
        PgsSite.openWall("quatatec");
        return detailPage("10001", installLink);
    }

    static ActivityController<AdsAppInfoWebView> detailPage(String pid, String[] installLink) {
        AdsOffersWebView offers = Robolectric.buildActivity(AdsOffersWebView.class,
                PgsSite.next(AdsOffersWebView.class)).setup().get();
        String wallUrl = PgsSite.refreshUrl(offers.webView);
        assertTrue(wallUrl, wallUrl.startsWith("http://api.adserver.example/android/AdsOffers?")
                && wallUrl.contains("&userID=" + pid + "&") && wallUrl.contains("&clientParams=" + pid + "&"));
        Matcher offer = Pattern.compile("appInfo\\('([^']*)','([^']*)','([^']*)'\\)").matcher(PgsSite.get(wallUrl));
        assertTrue(offer.find());
        ((OffersBridge) shadowOf(offers.webView).getJavascriptInterface("Interface"))
                .appInfo(offer.group(1), offer.group(2), offer.group(3));
        ActivityController<AdsAppInfoWebView> detail = Robolectric.buildActivity(AdsAppInfoWebView.class,
                PgsSite.next(AdsAppInfoWebView.class)).setup();
        installLink[0] = PgsSite.find(PgsSite.get(PgsSite.refreshUrl(detail.get().webView)), "href=\"([^\"]*)\"");
        return detail;
    }

    static void click(AdsAppInfoWebView detail, String url) {
        shadowOf(detail.webView).getWebViewClient().shouldOverrideUrlLoading(detail.webView, url);
    }

    @Test
    public void channelLinkOpensTheWallForThePidAndTheInstallRequestDownloadsTheApk() {
        String[] link = new String[1];
        ActivityController<AdsAppInfoWebView> detail = detailPage(link);
        assertTrue(link[0], link[0].startsWith("http://api.offerwall.example/RequestInstall?"));
        click(detail.get(), link[0]);

        Intent installer = PgsSite.nextInstaller();
        assertEquals(4096, new File(installer.getData().getPath()).length());
        Intent watch = PgsSite.broadcast("net.quatatec.ads.WatchInstall", "install_verifier", PKG);
        assertEquals("10001", watch.getStringExtra("USER_ID"));

        Robolectric.buildActivity(AdsAppInfoWebView.class, new Intent().putExtra("intent", 1)).create();
        detail.pause().resume();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(detail.get().downloadTask.isCancelled());
    }

    @Test
    public void anInstallRequestTheServerRefusesStartsNoDownload() throws InterruptedException {
        String[] link = new String[1];
        AdsAppInfoWebView detail = detailPage(link).get();
        int before = PgsStandIn.received("/RequestInstall").size();
        click(detail, link[0].replace("ad_app_id=101", "ad_app_id=999"));
        assertTrue(Pages.await(() -> PgsStandIn.received("/RequestInstall").size() == before + 1));
        for (int i = 0; i < 10; i++) { // the reply reaches the detail page through the main looper
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNull(detail.downloadTask);
    }

    @Test
    public void aSecondUserInTheSameProcessGetsTheirOwnWallAndInstallRequestAndIsPaid() {
        detailPage(new String[1]);
        OfferWallAdaptersTest.click(OfferWallAdaptersTest.loggedIn("20577"),
                "http://" + SiteStandIn.SITE_HOST + "/?_LocalOperate=ad&ad_channel_code=quatatec");
        String[] link = new String[1];
        AdsAppInfoWebView detail = detailPage("20577", link).get();
        assertTrue(link[0], link[0].contains("userID=20577"));
        installAndOpen(detail, link[0]);
        List<String> feedbacks = PgsStandIn.received("/ActivityFeedback");
        assertTrue(feedbacks.get(feedbacks.size() - 1).contains("userID=20577"));
    }

    /** With the service running: the install link, the installed app opened and in front; the reward broadcast. */
    static Intent installAndOpen(AdsAppInfoWebView detail, String installLink) {
        Robolectric.buildService(AdsService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        click(detail, installLink);
        PgsSite.nextInstaller();
        PgsSite.installPackage(PKG, PKG + ".BookActivity");
        PgsSite.next(i -> i.getComponent() != null && PKG.equals(i.getComponent().getPackageName()));
        PgsSite.toFront(PKG, PKG + ".BookActivity");
        return PgsSite.broadcast("net.quatatec.ads.ActivityAdsApp", "receive_amount", "30.0");
    }

    @Test
    public void serviceWatchesTheInstalledAppAndTheFeedbackBroadcastsTheReward() {
        String[] link = new String[1];
        AdsAppInfoWebView detail = detailPage(link).get();
        int feedbacks = PgsStandIn.received("/ActivityFeedback").size();
        Intent reward = installAndOpen(detail, link[0]);
        assertEquals("金币", reward.getStringExtra("currency_name"));
        assertEquals("qt-app-3302", reward.getStringExtra("app_id"));
        assertTrue(Float.parseFloat(reward.getStringExtra("total_amount")) >= 30);
        assertEquals(feedbacks + 1, PgsStandIn.received("/ActivityFeedback").size());
    }
}
