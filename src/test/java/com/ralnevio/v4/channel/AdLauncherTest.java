package com.ralnevio.v4.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.ralnevio.v4.adapter.BaseWallAdapter;
import com.raltetra.browser.AccountStore;
import com.raltetra.browser.R;
import com.raltetra.browser.activity.WebShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLauncherTest {
    static class RecordingAdapter extends BaseWallAdapter {
        final List<String> calls = new ArrayList<>();

        @Override
        public boolean init(Activity a, String name, String pid, Bundle params) {
            return calls.add("init " + pid);
        }

        @Override
        public boolean show(Activity a, String name, String pid, Bundle params) {
            return calls.add("show " + pid);
        }

        @Override
        public boolean close(Activity a, String name) {
            return calls.add("close");
        }
    }

    @Test
    public void adLinkOpensTheChannelsWallForTheStoredPidAndInitsAgainOnANewPid() {
        RecordingAdapter wall = new RecordingAdapter();
        AdLauncher.TABLE.put("recording", wall);
        AccountStore.saveAccount("p1", "t1");
        WebShowActivity activity = Robolectric.buildActivity(WebShowActivity.class, new Intent()).setup().get();
        WebView webView = activity.findViewById(R.id.webViewMain);
        String page = "http://www.raltetra.example:8090/?_LocalOperate=ad&ad_channel_code=";

        assertTrue(Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, page + "recording"));
        assertTrue(Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, page + "recording"));
        assertTrue(Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, page + "recording&pid=p2"));
        assertTrue(Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, page + "nosuchwall"));
        assertEquals(List.of("init p1", "show p1", "show p1", "init p2", "show p2"), wall.calls);
    }
}
