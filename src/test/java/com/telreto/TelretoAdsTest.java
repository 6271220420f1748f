package com.telreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.raltetra.browser.Pages;
import com.raltetra.standin.TelretoStandIn;
import com.telreto.bean.AdServer;
import com.telreto.service.AdService;
import com.telreto.util.BannerAdManager;
import com.telreto.util.PopAdManager;
import com.telreto.view.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TelretoAdsTest {
    static final int ID_AD_IMAGE = 0x08765400;
    static final int ID_CLOSE_BUTTON = 0x08765411;

    static int count(String kind) {
        return Collections.frequency(TelretoStandIn.notices().stream().map(n -> n.split(" ")[0]).toList(), kind);
    }

    @Test
    public void bannerAndPopUpShowTheServersAdAndSendTheirNotices() {
        TelretoStandIn.start();
        int exposed = count("expose");
        int clicked = count("click");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView adView = new AdView(activity);
        activity.setContentView(adView);
        BannerAdManager banner = new BannerAdManager(adView, activity, "ads8-demo-space");
        banner.showAd();
        assertTrue(Pages.await(() -> adView.findViewById(ID_AD_IMAGE) != null && count("expose") == exposed + 1));
        adView.findViewById(ID_AD_IMAGE).performClick();
        assertTrue(Pages.await(() -> count("click") == clicked + 1));
        Intent service = Shadows.shadowOf(activity).getNextStartedService();
        assertEquals(AdService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://u.adhost.example/apk/ad1.apk",
                ((AdServer) service.getSerializableExtra("adServer")).getAdvert().getFileURL());
        banner.closeAd();
        assertEquals(View.GONE, adView.getVisibility());

        new PopAdManager(activity, "ads8-demo-space").showAd();
        assertTrue(Pages.await(() -> ShadowDialog.getLatestDialog() != null && count("expose") == exposed + 2));
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        pop.findViewById(ID_CLOSE_BUTTON).performClick();
        assertFalse(pop.isShowing());
    }

    @Test
    public void withNoNetworkTheBannerToastsThatTheNetworkIsDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowConnectivityManager network = Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            network.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, false));
        }
        AdView adView = new AdView(activity);
        activity.setContentView(adView);
        new BannerAdManager(adView, activity, "ads8-demo-space").showAd();
        assertTrue(Pages.await(() -> "网络不可用，请连接网络".equals(ShadowToast.getTextOfLatestToast())));
    }
}
