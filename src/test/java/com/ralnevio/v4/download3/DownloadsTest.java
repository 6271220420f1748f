package com.ralnevio.v4.download3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.oblefen.uisdk.activity.webview.WebViewController;
import com.ralnevio.v4.download.FileDownloader;
import com.raltetra.browser.Pages;
import com.raltetra.standin.SiteStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    static final String APK = "http://api.raltetra.example:8090/download/raltetra-1.1.0.apk";

    private Activity activity;
    private WebViewController page;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        SiteStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WebViewController();
        page.webView = new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                calls.add(url);
            }
        };
    }

    @Test
    public void aPageDownloadReportsStartProgressAndSuccessAndInstalls() throws Exception {
        String url = APK + "?project_id=p7";
        assertTrue(WebDownloader.instance.download(activity, page, url, 60));
        assertTrue(Pages.await(() -> last().startsWith("javascript:onDownloadSuccess")));
        assertTrue(calls.get(0), calls.get(0).startsWith("javascript:onDownloadStart") && calls.get(0).contains("p7"));
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("javascript:onDownloadProgress")));
        Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
        File apk = new File(install.getData().getPath());
        assertEquals(WebDownloader.getApkPath(url), apk.getPath());
        assertArrayEquals(fetch(APK), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aFailingPageDownloadIsReportedToThePage() {
        String url = "http://api.raltetra.example:8090/download/gone.apk?project_id=p8";
        WebDownloader.instance.download(activity, page, url, 60);
        assertTrue(Pages.await(() -> last().startsWith("javascript:onDownloadError")));
        assertTrue(last(), last().contains("p8") && last().contains("1101"));
        assertFalse(new File(WebDownloader.getDownloadPath(url)).exists());
    }

    @Test
    public void anInterruptedDownloadResumesWhereItStopped() throws Exception {
        byte[] whole = fetch(APK);
        File part = new File(AppDownloader.getDownloadPath(APK));
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), new byte[1000]); // kept as downloaded: only the rest is asked for
        new AppDownloader(activity).download(APK);
        Intent[] install = new Intent[1];
        assertTrue(Pages.await(() -> (install[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null));
        byte[] expected = whole.clone();
        Arrays.fill(expected, 0, 1000, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));

        AppDownloader again = new AppDownloader(activity);
        assertTrue(again.download(APK)); // the file is here: installed at once
        assertFalse(again.progressDialog.isShowing());
        assertEquals(install[0].getData(), Shadows.shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void theFileDownloaderSavesIntoTheCacheDirAndFailsOnAMissingFile() throws Exception {
        assertTrue(FileDownloader.getInstance().download(APK, "update.apk"));
        assertArrayEquals(fetch(APK), Files.readAllBytes(new File(activity.getCacheDir(), "update.apk").toPath()));
        assertFalse(FileDownloader.getInstance().download("http://api.raltetra.example:8090/download/gone.apk", "gone.apk"));
    }

    private String last() {
        return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
