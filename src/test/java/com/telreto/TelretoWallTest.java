package com.telreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetra.browser.AccountStore;
import com.raltetra.browser.Pages;
import com.raltetra.browser.R;
import com.raltetra.browser.activity.WebShowActivity;
import com.raltetra.standin.TelretoStandIn;
import com.telreto.bean.AdClient;
import com.telreto.bean.PointApp;
import com.telreto.service.AdService;
import com.telreto.util.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TelretoWallTest {

    static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        for (TextView tv : find(root, TextView.class, new ArrayList<TextView>())) {
            sb.append(tv.getText()).append('|');
        }
        return sb.toString();
    }

    static PointsActivity openWall() {
        TelretoStandIn.start();
        AccountStore.saveAccount("p7", "t7");
        WebShowActivity shell = Robolectric.buildActivity(WebShowActivity.class, new Intent()).setup().get();
        WebView webView = shell.findViewById(R.id.webViewMain);
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://www.raltetra.example:8090/?_LocalOperate=ad&ad_channel_code=ads8");
        assertEquals(AdService.class.getName(), Shadows.shadowOf(shell).getNextStartedService().getComponent().getClassName());
        Intent wall = Shadows.shadowOf(shell).getNextStartedActivity();
        assertEquals("p7", ((AdClient) wall.getSerializableExtra("client")).getExt().getId());
        return Robolectric.buildActivity(PointsActivity.class, wall).setup().visible().get();
    }

    static ListView list(PointsActivity wall, int tab) {
        View root = wall.getWindow().getDecorView();
        assertTrue(Pages.await(() -> find(root, ListView.class, new ArrayList<ListView>()).size() == 2
                && find(root, ListView.class, new ArrayList<ListView>()).get(tab).getCount() > 1));
        return find(root, ListView.class, new ArrayList<ListView>()).get(tab);
    }

    @Test
    public void channelLinkOpensThePointsWallWithTheServersAppsPerTab() {
        PointsActivity wall = openWall();
        ListView apps = list(wall, 0);
        ListView deep = list(wall, 1);
        assertEquals("Daily Notes Photo Frame Word Quiz", names(apps));
        assertEquals("Step Counter", names(deep));
        assertEquals(View.VISIBLE, wall.titleBarLayout.getVisibility());
    }

    static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PointApp) {
                sb.append(sb.length() > 0 ? " " : "").append(((PointApp) item).getName());
            }
        }
        return sb.toString();
    }

    @Test
    public void tapOpensTheDetailAndTheDownloadInstallsTheApkWithTheStatesShown() {
        PointsActivity wall = openWall();
        ListView apps = list(wall, 0);
        apps.performItemClick(null, 0, 0);
        Intent detailIntent = Shadows.shadowOf(wall).getNextStartedActivity();
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, detailIntent).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(Pages.await(() -> texts(root).contains("Daily Notes is a small demo app.")));
        Button download = find(root, Button.class, new ArrayList<Button>()).get(0);
        assertEquals("免费下载", download.getText().toString());

        PointsManager points = PointsManager.getInsance(detail, PointsManager.getSpaceID());
        int[] balance = {-1};
        points.queryPoints(p -> balance[0] = p);
        assertTrue(Pages.await(() -> balance[0] >= 0));
        int before = balance[0];

        download.performClick();
        Intent start = Shadows.shadowOf(detail).getNextStartedService();
        Robolectric.buildService(AdService.class, start).create().startCommand(0, 1);
        assertTrue(Pages.await(() -> download.getText().toString().equals("安装")));
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        String pkg = TelretoStandIn.packageOf("101");
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        Shadows.shadowOf(detail.getPackageManager()).installPackage(info);
        detail.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        assertTrue(Pages.await(() -> download.getText().toString().equals("已安装")));
        assertTrue(Pages.await(() -> TelretoStandIn.notices().toString().contains("installed t101")));
        assertTrue(TelretoStandIn.notices().toString().contains("downloaded t101"));
        assertEquals(2, ((PointApp) apps.getAdapter().getItem(0)).getState());
        points.queryPoints(p -> balance[0] = p);
        assertTrue(Pages.await(() -> balance[0] == before + 50));
    }
}
