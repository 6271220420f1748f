package com.ralnevio.v4.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.ralnevio.v4.file.FileUtility;
import com.ralnevio.v4.payload.AppLaunchStatus;
import com.ralnevio.v4.payload.AppStatus;
import com.ralnevio.v4.payload.InstalledAppsRequest;
import com.ralnevio.v4.payload.PushRequest;
import com.ralnevio.v4.payload.ReportRequest;
import com.ralnevio.v4.payload.UrlResponse;
import com.ralnevio.v4.request.ResponseCallback;
import com.ralnevio.v4.util2.ResponseHandler;
import com.ralnevio.v4.util2.StatusException;
import com.raltetra.browser.AccountStore;
import com.raltetra.browser.Pages;
import com.raltetra.standin.SiteStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ClientApiTest {

    /** Holds what the request delivered: the handler, or the error. */
    static class Result<T extends ResponseHandler> extends ResponseCallback<T> {
        volatile T response;
        volatile Throwable error;

        @Override
        public void onError(StatusException error) {
            this.error = error;
        }

        @Override
        public void onFailure(Throwable throwable) {
            this.error = throwable;
        }

        @Override
        public void onSuccess(T t) {
            response = t;
        }

        Result<T> await() {
            assertTrue(Pages.await(() -> response != null || error != null));
            return this;
        }

        int code() {
            return ((StatusException) error).getCode();
        }
    }

    @Before
    public void logIn() {
        SiteStandIn.start();
        SiteStandIn.TOKENS.put("20002", "tok20002");
        AccountStore.saveAccount("20002", "tok20002");
    }

    @Test
    public void theCallsNoScreenMakesGetTheirAnswers() {
        InstalledAppsRequest apps = new InstalledAppsRequest();
        apps.appsType = 2;
        PackageInfo a = new PackageInfo();
        a.packageName = "com.example.a";
        PackageInfo b = new PackageInfo();
        b.packageName = "com.example.b";
        apps.setInstalledAppsCurrent(Arrays.asList(a, b));
        Result<com.ralnevio.v4.response.DefaultResultHandler> listed = new Result<>();
        ClientApi.listApps(apps, listed);
        assertNull(listed.await().error);

        AppStatus status = new AppStatus();
        status.id = "7";
        status.isInstalled = true;
        Result<com.ralnevio.v4.response.DefaultResultHandler> checked = new Result<>();
        ClientApi.checkApp(status, checked);
        assertNull(checked.await().error);

        AppLaunchStatus launch = new AppLaunchStatus();
        launch.id = "7";
        launch.launchResult = true;
        Result<com.ralnevio.v4.response.DefaultResultHandler> launched = new Result<>();
        ClientApi.launchApp(launch, launched);
        assertNull(launched.await().error);

        PushRequest push = new PushRequest();
        push.pushId = "push-1";
        push.channelId = "ch-9";
        Result<com.ralnevio.v4.response.DefaultResultHandler> bound = new Result<>();
        ClientApi.bindPushId(push, bound);
        assertNull(bound.await().error);
        assertEquals("push-1", SiteStandIn.PUSH_IDS.get("20002"));
    }

    @Test
    public void aFileUploadsAndItsUrlServesTheSameBytes() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.txt");
        byte[] bytes = "crash report\n\u0000\u00ff".getBytes("ISO-8859-1");
        Files.write(file.toPath(), bytes);
        ReportRequest report = new ReportRequest();
        report.type = "crash";
        report.extraInfo = file.getPath();
        report.md5 = FileUtility.getFileMd5(file.getPath());
        Result<UrlResponse> uploaded = new Result<>();
        ClientApi.uploadFile(report, null, uploaded);
        assertNull(uploaded.await().error);
        try (InputStream in = new URL(uploaded.response.url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        report.md5 = "0123456789abcdef0123456789abcdef";
        Result<UrlResponse> refused = new Result<>();
        ClientApi.uploadFile(report, null, refused);
        assertEquals(400, refused.await().code());
    }

    @Test
    public void theServerRefusesBadInputAndLoggedOutCallsStopAtTheClient() {
        AppStatus status = new AppStatus();
        Result<com.ralnevio.v4.response.DefaultResultHandler> noId = new Result<>();
        ClientApi.checkApp(status, noId);
        assertEquals(400, noId.await().code());

        AccountStore.saveAccount("", null);
        Result<com.ralnevio.v4.response.DefaultResultHandler> loggedOut = new Result<>();
        ClientApi.bindPushId(new PushRequest(), loggedOut);
        assertEquals(-205, loggedOut.await().code());
    }
}
