package com.ralnevio.v4.offerwall;

import static com.ralnevio.v4.offerwall.OfferWallAdaptersTest.click;
import static com.ralnevio.v4.offerwall.OfferWallAdaptersTest.loggedIn;
import static com.ralnevio.v4.offerwall.OfferWallAdaptersTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.raltetra.browser.Pages;
import com.raltetra.browser.activity.WebShowActivity;
import com.raltetra.standin.RalvarexStandIn;
import com.raltetra.standin.StandIn;

import net.ralvarex.wall.sdk.AdWall;
import net.ralvarex.wall.sdk.MyWallActivity;
import net.ralvarex.wall.sdk.launch.AppContextHolder;
import net.ralvarex.wall.sdk.launch.VersionInfo;
import net.ralvarex.wall.sdk.launch.WallCore;
import net.ralvarex.wall.sdk.launch.WallManager;
import net.ralvarex.wall.sdk.task.PendingTaskQueue;
import net.ralvarex.wall.sdk.update.ConfigUpdater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;

/** The Ralvarex wall (net.ralvarex.wall.sdk) behind the "midi" channel, with its server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RalvarexWallTest {
    private static final String APP_ID = "rvx-30715";

    /** A fresh process: the SDK's singletons start empty. */
    @Before
    public void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[] {WallManager.class, WallCore.class, AppContextHolder.class,
                PendingTaskQueue.class, ConfigUpdater.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field latest = VersionInfo.class.getDeclaredField("latest");
        latest.setAccessible(true);
        latest.set(null, null);
        RalvarexStandIn.start();
    }

    private static Activity initWith(String secret) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWall.setUserActivity(activity, MyWallActivity.class.getName());
        AdWall.init(activity, APP_ID, secret);
        assertTrue(Pages.await(() -> !ConfigUpdater.getInstance().isUpdating()));
        return activity;
    }

    @Test
    public void midiLinkOpensTheWallPageForTheStoredPid() {
        click(loggedIn("70041"), "http://www.raltetra.example:8090/?_LocalOperate=ad&ad_channel_code=midi");
        Intent[] next = new Intent[1];
        assertTrue(Pages.await(() -> (next[0] = nextStarted()) != null));
        assertEquals(MyWallActivity.class.getName(), next[0].getComponent().getClassName());
        Uri url = Uri.parse(next[0].getStringExtra("url"));
        assertEquals("http://wall.ralvarex.example/wall", url.buildUpon().clearQuery().build().toString());
        assertEquals("70041", url.getQueryParameter("user"));
        assertEquals(APP_ID, url.getQueryParameter("app_id"));
        assertEquals("raltetra", url.getQueryParameter("channel"));
        assertEquals("20", url.getQueryParameter("max"));

        MyWallActivity wall = Robolectric.buildActivity(MyWallActivity.class, next[0]).setup().get();
        ViewGroup content = wall.findViewById(android.R.id.content);
        assertEquals(url.toString(), Shadows.shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void aTapAfterAFailedConfigFetchFetchesAgainAndOpensTheWallOnce() {
        StandIn.stop(RalvarexStandIn.HOST, 80);
        WebShowActivity shell = loggedIn("70042");
        String midi = "http://www.raltetra.example:8090/?_LocalOperate=ad&ad_channel_code=midi";
        click(shell, midi);
        assertTrue(Pages.await(() -> !ConfigUpdater.getInstance().isUpdating()));
        click(shell, midi);
        assertTrue(Pages.await(() -> !ConfigUpdater.getInstance().isUpdating()));
        assertNull(nextStarted());

        RalvarexStandIn.start();
        click(shell, midi);
        Intent[] next = new Intent[1];
        assertTrue(Pages.await(() -> (next[0] = nextStarted()) != null));
        Uri url = Uri.parse(next[0].getStringExtra("url"));
        assertEquals("70042", url.getQueryParameter("user"));
        assertEquals(APP_ID, url.getQueryParameter("app_id"));
        assertNull(nextStarted());
    }

    @Test
    public void configIsFetchedVerifiedSavedAndTrustedAtTheNextStart() throws Exception {
        Activity activity = initWith("9c1e5b7a2d4f6e80");
        WallManager manager = WallManager.getInstance();
        assertTrue(manager.isReady());
        assertEquals("2.4", WallCore.getInstance().getVersion());
        assertFalse(manager.isVersionChanged());
        File saved = manager.sdkConfig.getConfigFile();
        assertTrue(new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8").contains("\"version\":\"2.4\""));

        newProcess();
        AppContextHolder.getInstance().setContext(activity);
        assertTrue(WallManager.getInstance().isReady());
        AdWall.showAppOffers(activity);
        Intent next = nextStarted();
        assertEquals(MyWallActivity.class.getName(), next.getComponent().getClassName());
        Uri url = Uri.parse(next.getStringExtra("url"));
        assertEquals(APP_ID, url.getQueryParameter("app_id"));
        assertEquals("raltetra", url.getQueryParameter("channel"));
        assertEquals("20", url.getQueryParameter("max"));
    }

    @Test
    public void aConfigThatFailsToVerifyIsRefused() {
        Activity activity = initWith("00000000deadbeef");
        WallManager manager = WallManager.getInstance();
        assertTrue(manager.isConfigPresent());
        assertFalse(manager.isReady());
        assertFalse(manager.verifyConfig());
        assertTrue(manager.isVersionChanged());
        AdWall.showAppOffers(activity);
        assertNull(nextStarted());
        assertEquals(1, PendingTaskQueue.getInstance().size());
        assertTrue(Pages.await(() -> !ConfigUpdater.getInstance().isUpdating()));
        assertNull(nextStarted());
    }
}
