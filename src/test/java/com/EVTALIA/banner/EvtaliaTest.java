package com.EVTALIA.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.EVTALIA.PushMessage.GetMessage;
import com.EVTALIA.PushMessage.MessageResult;
import com.EVTALIA.conne.AdSize;
import com.raltetra.browser.Pages;
import com.raltetra.standin.EvtaliaStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EvtaliaTest {
    Activity activity;
    LinearLayout layout;

    @Before
    public void openScreen() {
        EvtaliaStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new LinearLayout(activity);
        activity.setContentView(layout);
    }

    GetBanner showBanner() {
        GetBanner banner = new GetBanner(activity, new AdSize(320, 50));
        banner.create(layout);
        assertTrue(Pages.await(() -> layout.getChildCount() == 1));
        return banner;
    }

    static int width(ImageView view) {
        return view.getDrawable() == null ? 0 : ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /** Waits until the ad requests started so far have been answered (AsyncTasks run one after another). */
    static void afterAdRequests() {
        boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... none) {
                return null;
            }

            protected void onPostExecute(Void none) {
                done[0] = true;
            }
        }.execute();
        assertTrue(Pages.await(() -> done[0]));
    }

    @Test
    public void bannerShowsTheServersBannersWithTheLogoAndTurnsThem() {
        GetBanner banner = showBanner();
        assertEquals(2, banner.fm.getChildCount());
        assertEquals(2, banner.gallery.getAdapter().getCount());
        assertTrue(Pages.await(() -> width((ImageView) banner.gallery.getAdapter().getView(1, null, banner.gallery)) == 320));
        banner.timeTaks.run();
        Pages.await(() -> banner.gallery.getSelectedItemPosition() == 1);
        assertEquals(1, banner.gallery.getSelectedItemPosition());
        banner.timeTaks.run();
        Pages.await(() -> banner.gallery.getSelectedItemPosition() == 0);
        assertEquals(0, banner.gallery.getSelectedItemPosition());
    }

    @Test
    public void tapOpensTheLinkOrDownloadsAndInstallsTheApkAndReportsIt() {
        GetBanner banner = showBanner();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        int links = EvtaliaStandIn.reports("ev-b1");
        int apks = EvtaliaStandIn.reports("ev-b2");

        banner.gallery.performItemClick(null, 0, 0);
        Intent link = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.example.com/promo/ev-b1", link.getDataString());
        assertTrue(Pages.await(() -> EvtaliaStandIn.reports("ev-b1") == links + 1));

        banner.gallery.performItemClick(null, 1, 1);
        Intent[] install = new Intent[1];
        assertTrue(Pages.await(() -> (install[0] = shadow.getNextStartedActivity()) != null));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "ZMADdownload/Star Run.apk");
        assertEquals(apk.getPath(), install[0].getData().getPath());
        assertTrue(apk.length() > 0);
        assertTrue(Pages.await(() -> EvtaliaStandIn.reports("ev-b2") == apks + 1));
    }

    @Test
    public void singleBannerShowsOneBannerImageAndItsTapOpensTheLink() {
        GetBanners banners = new GetBanners(activity, new AdSize(480, 75));
        new Thread(() -> banners.create(layout)).start();
        assertTrue(Pages.await(() -> layout.getChildCount() == 1));
        ImageView image = (ImageView) banners.container.getChildAt(0);
        assertEquals(480, width(image));
        image.performClick();
        assertEquals("http://adserver.example/sys/apk/ev-b3.apk",
                Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushPostsANoticeThatOpensMessageResultAndIsNotPostedAgain() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notices = Shadows.shadowOf(manager);
        new GetMessage(activity).create();
        assertTrue(Pages.await(() -> notices.size() == 1));
        Notification notice = notices.getAllNotifications().get(0);
        Intent tap = Shadows.shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MessageResult.class.getName(), tap.getComponent().getClassName());

        assertTrue(Pages.await(() -> EvtaliaStandIn.reports("ev-push-1") == 1));
        MessageResult result = Robolectric.buildActivity(MessageResult.class, tap).setup().get();
        assertEquals("http://adserver.example/sys/apk/ev-push-1.apk",
                Shadows.shadowOf(result).getNextStartedActivity().getDataString());
        assertTrue(result.isFinishing());
        assertTrue(Pages.await(() -> EvtaliaStandIn.reports("ev-push-1") == 2));

        manager.cancelAll();
        new GetMessage(activity).create();
        afterAdRequests();
        assertEquals(0, notices.size());

        new GetMessage(activity).getMessages("{\"pushad\":[{\"title\":\"t\",\"content\":\"c\",\"appname\":\"a\","
                + "\"url\":\"http://adserver.example/sys/apk/ev-push-2.apk\",\"key\":\"ev-push-2\"}]}"); // no type
        assertEquals(0, notices.size());
    }

    @Test
    public void noAdFromTheServerShowsNothing() {
        new GetBanner(activity, new AdSize(100, 100)).create(layout);
        new GetBanners(activity, new AdSize(100, 100)).create(layout);
        afterAdRequests();
        assertEquals(0, layout.getChildCount());
    }
}
