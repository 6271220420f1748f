package cn.talrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.view.ViewGroup;

import com.raltetra.browser.AccountStore;
import com.raltetra.browser.Pages;
import com.raltetra.browser.R;
import com.raltetra.browser.activity.MainActivity;
import com.raltetra.browser.activity.WebShowActivity;
import com.raltetra.standin.SiteStandIn;
import com.raltetra.standin.StandIn;
import com.raltetra.standin.TalrozoStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import org.json.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class TalrozoTest {
    static final String APP_KEY = "8d3f5a6c21e04b7f";
    final Application app = RuntimeEnvironment.getApplication();
    final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
    final TalrozoScoreOnListener listener = new TalrozoScoreOnListener() {
        public void talrozoErrorListener(String error) {
            replies.add("error " + error);
        }

        public void talrozoScoreListener(int type, int total, int amount, String unit, String appid, String appname) {
            replies.add(type + " " + total + " " + amount + " " + unit + " " + appid + " " + appname);
        }
    };

    @Before
    public void startServer() {
        TalrozoStandIn.start();
    }

    @After
    public void release() {
        Talrozo.getInstance(app).release();
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String href(String page, String text) {
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + text + "</a>").matcher(page);
        assertTrue(text, m.find());
        return m.group(1);
    }

    String reply() throws InterruptedException {
        return replies.poll(30, TimeUnit.SECONDS);
    }

    /** Opens the wall the way the app's web shell does for a user signed in (pid null: the site's login link). */
    TalrozoOffersActivity openWallFromTheApp(String pid) throws Exception {
        SiteStandIn.start();
        AccountStore.store.putString("site_domain", SiteStandIn.SITE_HOST);
        WebShowActivity shell = Robolectric.buildActivity(WebShowActivity.class,
                new Intent().putExtra("url", "http://" + SiteStandIn.SITE_HOST)).setup().get();
        WebView page = shell.findViewById(R.id.webViewMain);
        String site = fetch("http://" + SiteStandIn.SITE_HOST + "/");
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, pid == null ? href(site, "login")
                : "http://" + SiteStandIn.SITE_HOST + "/?_LocalOperate=store_account&pid=" + pid + "&token=t" + pid);
        while (Shadows.shadowOf(shell).getNextStartedActivity() != null) {
            // the account page that the login may open
        }
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, href(site, "wall talrozo"));
        Intent wall = Shadows.shadowOf(shell).getNextStartedActivity();
        assertEquals(TalrozoOffersActivity.class.getName(), wall.getComponent().getClassName());
        return Robolectric.buildActivity(TalrozoOffersActivity.class, wall).setup().get();
    }

    static boolean tap(TalrozoOffersActivity wall, String url) {
        ViewGroup content = wall.findViewById(android.R.id.content);
        WebView webView = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        return Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void channelLinkOpensTheWallForTheStoredPidAndThePagesHooksWork() throws Exception {
        TalrozoOffersActivity wall = openWallFromTheApp(null);
        assertTrue(Pages.await(() -> !"".equals(TalrozoUtil.getUid(app))));
        String page = fetch(wall.getIntent().getStringExtra("Talrozo_offer_url"));
        assertTrue(page, page.contains("用户 10001"));

        assertTrue(tap(wall, href(page, "打开")));
        assertEquals("该应用不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(tap(wall, "talrozo:open:" + app.getPackageName()));
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tap(wall, "http://api.talrozo.example/?a=download&advid=7")); // no data: nothing to download
        assertTrue(tap(wall, href(page, "返回")));
        assertTrue(wall.isFinishing());
    }

    @Test
    public void afterARestartTheWallOpensForTheUserThatThisProcessInitialized() throws Exception {
        openWallFromTheApp("20001");
        assertTrue(Pages.await(() -> !"".equals(TalrozoUtil.getUid(app))));
        release(); // a new process: the prefs are kept
        StandIn.stop("api.talrozo.example", 80); // the new user's registration can't finish before the wall opens
        TalrozoOffersActivity wall = openWallFromTheApp("20002");
        TalrozoStandIn.start();
        String page = fetch(wall.getIntent().getStringExtra("Talrozo_offer_url"));
        assertTrue(page, page.contains("用户 20002"));
    }

    @Test
    public void theAesHelperDecodesTheHexTextThatItEncodes() {
        String key = "0123456789abcdef";
        assertEquals("client_uid=20001", TalrozoCryptoUtil.AESdecode(TalrozoCryptoUtil.AESencode("client_uid=20001", key), key));
    }

    @Test
    public void awardConsumeAndTotalReportTheScoreTheServerKeeps() throws Exception {
        Talrozo.initTalrozo(app, APP_KEY, "p-score");
        Talrozo.awardScore(app, 50, listener);
        assertEquals("2 50 50 金币  ", reply());
        Talrozo.consumeScore(app, 20, listener);
        assertEquals("3 30 20 金币  ", reply());
        Talrozo.getTotalScore(app, listener);
        assertEquals("1 30 0 金币  ", reply());
    }

    @Test
    public void consumingMoreThanTheTotalReportsTheServersError() throws Exception {
        Talrozo.initTalrozo(app, APP_KEY, "p-poor");
        Talrozo.consumeScore(app, 5, listener);
        assertEquals("error 积分不足，当前 0金币", reply());
    }

    @Test
    public void failedInitReportsTheNetworkErrorAfterRetrying() throws Exception {
        Talrozo.initTalrozo(app, "no-such-app", "p-lost");
        Talrozo.getTotalScore(app, listener);
        assertEquals("error 网络链接失败...", reply());
        assertEquals("", TalrozoUtil.getUid(app));
    }

    @Test
    public void downloadInstallsTheApkAndTheExperiencedPageEarnsTheAward() throws Exception {
        Talrozo.initTalrozo(app, APP_KEY, "p-download");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Talrozo.showOffers(host, listener);
        TalrozoOffersActivity wall = Robolectric.buildActivity(TalrozoOffersActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(Pages.await(() -> !"".equals(TalrozoUtil.getUid(app))));
        String download = href(fetch(wall.getIntent().getStringExtra("Talrozo_offer_url")), "下载");
        JSONObject offer = new JSONObject(URLDecoder.decode(TalrozoUtil.paramURL(download).get("data"), "utf-8"));

        assertTrue(tap(wall, download));
        Intent[] install = new Intent[1];
        assertTrue(Pages.await(() -> (install[0] = Shadows.shadowOf(wall).getNextStartedActivity()) != null));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        try (ZipFile apk = new ZipFile(install[0].getData().getPath())) {
            String manifest = new String(apk.getInputStream(apk.getEntry("AndroidManifest.xml")).readAllBytes(), "utf-8");
            assertTrue(manifest.contains(offer.getString("package")));
        }

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // no running task is listed yet: asked again later
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(offer.getString("package"), offer.getString("compage"));
        Shadows.shadowOf((ActivityManager) wall.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("再体验2分钟，即可获得奖励", ShadowToast.getTextOfLatestToast());
        assertTrue(replies.isEmpty());
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        String award = reply();
        assertTrue(award, award.startsWith("4 "));
        assertTrue(award, award.endsWith(" 金币 " + offer.getString("advid") + " " + offer.getString("advname")));
    }
}
