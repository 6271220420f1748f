package com.renvadex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.raltetra.browser.Pages;
import com.raltetra.browser.PgsSite;
import com.raltetra.standin.PgsStandIn;
import com.renvadex.ads.listener.AdsAmountAddListener;
import com.renvadex.ads.listener.AdsAmountListener;
import com.renvadex.ads.listener.AdsAmountSpendListener;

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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class RenvadexWallTest {
    static final String PKG = "com.example.demoreader";

    @Before
    public void newProcess() {
        OffersManager.getInstance(RuntimeEnvironment.getApplication()).ondestory();
        AdsManager.getInstance(RuntimeEnvironment.getApplication()).ondestory();
    }

    /** From the app's start to the wall's first offer's detail page; returns its install link's url in [0]. */
    static ActivityController<AdsAppInfoWebView> detailPage(String[] installLink) {
        PgsSite.openWall("renvadex");
        Intent wall = PgsSite.next(AdsOffersWebView.class);
        AdsOffersWebView offers = Robolectric.buildActivity(AdsOffersWebView.class, wall).setup().get();
        String wallUrl = PgsSite.refreshUrl(offers.webView);
        assertTrue(wallUrl, wallUrl.startsWith("http://api.offers.example/android/AdsOffers?")
                && wallUrl.contains("&userID=10001&") && wallUrl.contains("&clientParams=pid%3D10001&"));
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
        click(detail.get(), link[0]);

        Intent installer = PgsSite.nextInstaller();
        assertEquals(4096, new File(installer.getData().getPath()).length());
        Intent watch = PgsSite.broadcast("com.renvadex.ads.WatchInstall", "install_verifier", PKG);
        assertEquals("10001", watch.getStringExtra("USER_ID"));
        assertEquals("2000", watch.getStringExtra("type"));

        // a start with intent=1 asks on the open detail page whether to cancel the download; OK stops it
        Robolectric.buildActivity(AdsAppInfoWebView.class, new Intent().putExtra("intent", 1)).create();
        detail.pause().resume();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(detail.get().downloadTask.isCancelled());
    }

    @Test
    public void serviceWatchesTheInstalledAppAndTheFeedbackBroadcastsTheReward() {
        String[] link = new String[1];
        ActivityController<AdsAppInfoWebView> detail = detailPage(link);
        Robolectric.buildService(AdsService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        List<Float> amounts = new CopyOnWriteArrayList<>();
        OffersManager.getInstance(detail.get()).setAmountChangeListener((currency, received, total, order) -> {
            if (received > 0) {
                amounts.add(received);
                amounts.add(total);
            }
        });
        click(detail.get(), link[0]);
        PgsSite.nextInstaller();
        int feedbacks = PgsStandIn.received("/ActivityFeedback").size();

        PgsSite.installPackage(PKG, PKG + ".BookActivity");
        assertEquals(PKG, PgsSite.next(i -> PKG.equals(i.getPackage()) || i.getComponent() != null
                && PKG.equals(i.getComponent().getPackageName())).getComponent().getPackageName());
        PgsSite.toFront(PKG, PKG + ".BookActivity");

        Intent reward = PgsSite.broadcast("com.renvadex.ads.ActivityAdsApp", "receive_amount", "30.0");
        assertEquals("金币", reward.getStringExtra("currency_name"));
        assertTrue(Pages.await(() -> amounts.size() == 2));
        assertEquals(30f, amounts.get(0), 0);
        assertEquals(Float.parseFloat(reward.getStringExtra("total_amount")), amounts.get(1), 0);
        assertEquals(feedbacks + 1, PgsStandIn.received("/ActivityFeedback").size());
        assertTrue(PgsStandIn.received("/AdActionRequest.ashx").stream().anyMatch(q -> q.contains("type=activity")));
        assertTrue(PgsStandIn.received("/AdActionRequest.ashx").stream().anyMatch(q -> q.contains("type=times")));

        // opening the paid offer again runs its task again, and the server pays it once
        click(detail.get(), link[0]);
        assertTrue(Pages.await(() -> PgsStandIn.received("/ActivityFeedback").size() >= feedbacks + 2));
        List<Float> total = new CopyOnWriteArrayList<>();
        OffersManager.getInstance(detail.get()).setAdsAmountListener(new AdsAmountListener() {
            public void onAmount(String currency, float amount) { total.add(amount); }
            public void onAmountFailed(String error) { }
        });
        OffersManager.getInstance(detail.get()).getAmount();
        assertTrue(Pages.await(() -> total.size() == 1));
        assertEquals(amounts.get(1), total.get(0), 0);
    }

    @Test
    public void pointsAddSpendAndConfigGiveTheServersAnswersAndOverspendingFails() {
        PgsSite.openWall("renvadex");
        OffersManager offers = OffersManager.getInstance(RuntimeEnvironment.getApplication());
        List<String> seen = new CopyOnWriteArrayList<>();
        offers.setAdsAmountListener(new AdsAmountListener() {
            public void onAmount(String currency, float amount) { seen.add("amount " + amount); }
            public void onAmountFailed(String error) { seen.add("amount failed " + error); }
        });
        offers.getAmount();
        assertTrue(Pages.await(() -> seen.size() == 1));
        float start = Float.parseFloat(seen.get(0).substring(7));

        offers.addAmount(50, new AdsAmountAddListener() {
            public void onAdd(String currency, float amount) { seen.add("add " + currency + " " + amount); }
            public void onAddFailed(String error) { seen.add("add failed " + error); }
        });
        assertTrue(Pages.await(() -> seen.size() == 2));
        AdsAmountSpendListener spend = new AdsAmountSpendListener() {
            public void onSpend(String currency, float amount) { seen.add("spend " + amount); }
            public void onSpendFailed(String error) { seen.add("spend failed " + error); }
        };
        offers.spendAmount(20, spend);
        assertTrue(Pages.await(() -> seen.size() == 3));
        offers.spendAmount(start + 1000, spend);
        assertTrue(Pages.await(() -> seen.size() == 4));
        offers.addAmount(-5, null);
        assertTrue(Pages.await(() -> seen.size() == 5));
        offers.getConfig("exchange_rate", value -> seen.add("config " + value));
        assertTrue(Pages.await(() -> seen.size() == 6));

        assertEquals("add 金币 " + (start + 50), seen.get(1));
        assertEquals("spend " + (start + 30), seen.get(2));
        assertEquals("spend failed insufficient amount: " + (start + 30), seen.get(3));
        assertEquals("amount failed invalid amount", seen.get(4));
        assertEquals("config 100", seen.get(5));
    }

    @Test
    public void bannerShowsTheServersBannerAndItsInstallLinkDownloadsTheApk() {
        PgsSite.openWall("renvadex");
        AdsView view = new AdsView(RuntimeEnvironment.getApplication());
        view.init();
        assertTrue(Pages.await(() -> shadowOf(view.bannerView).getLastLoadDataWithBaseURL() != null));
        String banner = PgsSite.refreshUrl(view.bannerView);
        assertTrue(banner, banner.startsWith("http://adserver.example/android/banner?") && banner.contains("userID=10001"));

        shadowOf(view.bannerView).getWebViewClient().shouldOverrideUrlLoading(view.bannerView,
                PgsSite.find(PgsSite.get(banner), "href=\"([^\"]*)\""));
        assertEquals(4096, new File(PgsSite.nextInstaller().getData().getPath()).length());
        PgsSite.broadcast("com.renvadex.ads.WatchInstall", "install_verifier", "com.example.demonotes");
    }
}
