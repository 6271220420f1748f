package com.sydedor.AdPublisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.raltetra.browser.Pages;
import com.raltetra.browser.PgsSite;
import com.raltetra.standin.PgsStandIn;
import com.sydedor.AdPublisher.service.AdsService;
import com.sydedor.AdPublisher.storage.AdTaskManager;
import com.sydedor.AdPublisher.storage.TaskStore;
import com.sydedor.AdPublisher.utils.JSInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppConnectWallTest {
    static final String PKG = "com.example.demonotes";
    final Application app = RuntimeEnvironment.getApplication();

    /** A new process: no SDK instance, task manager or open store. */
    @Before
    public void newProcess() throws Exception {
        AppConnect connect = (AppConnect) field(AppConnect.class, "instance").get(null);
        if (connect != null) {
            connect.close();
        }
        restartStore();
    }

    static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static void restartStore() throws Exception {
        TaskStore store = (TaskStore) field(TaskStore.class, "instance").get(null);
        if (store != null) {
            store.close();
        }
        field(TaskStore.class, "instance").set(null, null);
        field(AdTaskManager.class, "instance").set(null, null);
    }

    static AdsOffersWebView wall() {
        PgsSite.openWall("appconnect");
        return Robolectric.buildActivity(AdsOffersWebView.class, PgsSite.next(AdsOffersWebView.class)).setup().get();
    }

    @Test
    public void channelLinkOpensTheWallForThePidAndCloseEndsTheSession() throws Exception {
        AdsOffersWebView wall = wall();
        assertEquals("http://api.offerwall.example/AdPublisher/AdsOffers?app_id=sd-app-4403&userID=10001",
                shadowOf(wall.webView).getLastLoadedUrl());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AdsService.class.getName(), service.getComponent().getClassName());
        assertEquals("10001", service.getStringExtra("user_id"));

        AppConnect connect = (AppConnect) field(AppConnect.class, "instance").get(null);
        connect.close();
        assertNull(field(AppConnect.class, "instance").get(null));
        assertEquals(AdsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theWallsBridgeSignsInToTheAdaptersNotifierAndAnswersThePage() throws Exception {
        AdsOffersWebView wall = wall();
        AppConfig config = (AppConfig) field(AppConnect.class, "config").get(field(AppConnect.class, "instance").get(null));
        assertEquals("com.ralnevio.v4.offerwall.ReceiveNotifierImpl", config.receiveNotifier.getClass().getName());
        ReceiveNotifier adapters = config.receiveNotifier;
        List<Object> got = new CopyOnWriteArrayList<>();
        config.setReceiveNotifier((name, money, total, order, user) -> {
            adapters.GetReceiveResponse(name, money, total, order, user);
            got.add(name + " " + money + " " + total + " " + user);
        });

        // the wall's sign-in link answers with a page that calls Interface.signInFromWeb
        String signIn = PgsSite.find(PgsSite.get(shadowOf(wall.webView).getLastLoadedUrl()), "href=\"([^\"]*)\"");
        String page = PgsSite.get("http://api.offerwall.example" + signIn);
        String[] args = PgsSite.find(page, "signInFromWeb\\(([^)]*)\\)").replace("'", "").split(", ");
        JSInterface js = (JSInterface) shadowOf(wall.webView).getJavascriptInterface("Interface");
        js.signInFromWeb(args[0], Float.parseFloat(args[1]), Float.parseFloat(args[2]), args[3]);
        assertTrue(Pages.await(() -> got.size() == 1));
        assertEquals("金币 5.0 " + Float.parseFloat(args[2]) + " 10001", got.get(0));

        // an offer's download link hands its APK to the system; the page then asks whether it is installed
        String apk = PgsSite.find(PgsSite.get(shadowOf(wall.webView).getLastLoadedUrl()),
                "href=\"([^\"]*)\" data-pkg=\"" + PKG + "\"");
        shadowOf(wall.webView).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        assertEquals(apk, PgsSite.next(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString());
        assertEquals(0, js.isPackageInstalled(PKG));
        PgsSite.installPackage(PKG, PKG + ".NoteActivity");
        assertEquals(1, js.isPackageInstalled(PKG));
        js.openPackage(PKG);
        assertEquals(PKG + ".NoteActivity", PgsSite.next(i -> i.getComponent() != null).getComponent().getClassName());
        js.toastMsg("hello");
        ShadowLooper.idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        js.onBackKeyPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(wall.isFinishing());
    }

    @Test
    public void anInstallTaskSurvivesARestartOfTheStoreAndItsFeedbackReachesTheServerOnce() throws Exception {
        wall();
        ServiceController<AdsService> service = Robolectric.buildService(AdsService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        List<String> before = PgsStandIn.received("/AdPublisher/InstallFeedback");

        PgsSite.installPackage(PKG, PKG + ".NoteActivity");
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Intent feedback = shadowOf(app).getNextStartedService();
        assertEquals(PKG, feedback.getStringExtra("package_name"));
        service.withIntent(feedback).startCommand(0, 2);
        assertTrue(Pages.await(() -> PgsStandIn.received("/AdPublisher/InstallFeedback").size() == before.size() + 1));
        String sent = PgsStandIn.received("/AdPublisher/InstallFeedback").get(before.size());
        assertTrue(sent, sent.contains("app_id=sd-app-4403") && sent.contains("userID=10001") && sent.contains(PKG));

        restartStore();
        AdTaskManager tasks = AdTaskManager.getInstance(app);
        assertEquals(PKG, tasks.findByPackageName(PKG).getPackageName());
        assertEquals(2, new JSInterface(app).isPackageInstalled(PKG));
        tasks.obtainTask(PKG, PKG, 0);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void tasksPastTheirValidDaysExpireAndTheirKeysGo() throws Exception {
        AdTaskManager tasks = AdTaskManager.getInstance(app);
        tasks.registerTask(PKG);
        long now = System.currentTimeMillis() / 1000;
        tasks.expireOutdated(now + 6 * 86400);
        assertTrue(tasks.isRegistered(PKG));

        tasks.expireOutdated(now + 8 * 86400);
        restartStore();
        assertEquals(0, AdTaskManager.getInstance(app).getTaskCount());
        assertFalse(AdTaskManager.getInstance(app).isRegistered(PKG));
    }
}
