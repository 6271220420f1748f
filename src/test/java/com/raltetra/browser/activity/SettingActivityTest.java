package com.raltetra.browser.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ralnevio.v4.dialog.AlertViewDialog;
import com.ralnevio.v4.download3.UpdateChecker;
import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.payload.AppVersionResponse;
import com.ralnevio.v4.tools.AppVersionTool;
import com.raltetra.browser.Pages;
import com.raltetra.browser.R;
import com.raltetra.standin.SiteStandIn;
import com.raltetra.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity activity;

    @Before
    public void setUp() {
        SiteStandIn.start();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        SiteStandIn.latestVersion = "1.1.0";
        SiteStandIn.oldestVersion = "1.0.0";
    }

    @Test
    public void theWebShellMenuOpensTheSettings() {
        WebShowActivity shell = Robolectric.buildActivity(WebShowActivity.class).setup().get();
        shell.onOptionsItemSelected(new RoboMenuItem(R.id.menu_setting));
        Intent next = Shadows.shadowOf(shell).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theVersionRowFindsTheNewerVersionAndDownloadsAndInstallsTheApk() throws Exception {
        AlertViewDialog alert = askForUpdate();
        TextView message = alert.findViewById(R.id.dialog_message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("v1.1.0"));
        alert.findViewById(R.id.btnOk).performClick();

        Intent[] install = new Intent[1];
        assertTrue(Pages.await(() -> (install[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertTrue(apk.getName().endsWith(".apk"));
        assertArrayEquals(download("http://api.raltetra.example:8090/download/raltetra-1.1.0.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aForcedUpdateDeclinedClosesTheScreenAndAnOptionalOneIsIgnored() {
        SiteStandIn.oldestVersion = "1.0.5";
        AlertViewDialog alert = askForUpdate();
        assertTrue(((TextView) alert.findViewById(R.id.dialog_message)).getText().toString().contains("停止使用"));
        alert.findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());

        SiteStandIn.oldestVersion = "1.0.0";
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        askForUpdate().findViewById(R.id.btnCancel).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(AppVersionTool.getLatestVersion(), AppVersionTool.parseVersionCode("1.1.0"));
        // Ignored for two days, but the user's own check still offers it.
        assertFalse(AppVersionTool.checkUpdate(AppVersionTool.parseVersionCode("1.0"), activity, false, null));
        assertTrue(AppVersionTool.checkUpdate(AppVersionTool.parseVersionCode("1.0"), activity, true, null));
    }

    @Test
    public void aFailingDownloadIsReported() {
        AlertViewDialog alert = askForUpdate();
        SiteStandIn.latestVersion = "9.9.9"; // the offered file is gone from the server
        alert.findViewById(R.id.btnOk).performClick();
        assertTrue(Pages.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("文件下载失败")));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aVersionWithoutOsIsReportedNotThrown() throws Exception {
        AppVersionResponse response = new AppVersionResponse();
        response.onStringResult("client/version", "{\"version\":1,\"errcode\":0,\"data\":{\"android\":"
                + "{\"latest_version\":\"1.2.0\",\"oldest_version\":\"1.0.0\",\"download_url\":\"http://x/y.apk\"}}}");
        assertNull(response.androidVersion.downloadUrl);
        assertNull(AppVersionTool.getLatestUrl());
        assertTrue(UpdateChecker.checkAppVersion(activity, true, null));
        ((AlertViewDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnOk).performClick();
        assertEquals(activity.getString(R.string.app_version_get_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCacheRowEmptiesTheCache() throws Exception {
        File cached = new File(FilePathUtility.getCacheDir(activity), "ab/x.cache");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[] {1, 2, 3});
        File own = new File(activity.getCacheDir(), "y.tmp");
        Files.write(own.toPath(), new byte[] {4});
        activity.findViewById(R.id.itemCache).performClick();
        assertFalse(cached.exists());
        assertFalse(own.exists());
    }

    private AlertViewDialog askForUpdate() {
        activity.findViewById(R.id.itemVersion).performClick();
        Dialog[] shown = new Dialog[1];
        assertTrue(Pages.await(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof AlertViewDialog && shown[0].isShowing()));
        return (AlertViewDialog) shown[0];
    }

    private static byte[] download(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
