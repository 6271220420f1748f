package com.ralnevio.v4.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.raltetra.browser.AccountStore;
import com.raltetra.browser.Pages;
import com.raltetra.browser.R;
import com.raltetra.browser.activity.WebShowActivity;
import com.raltetra.m.activity.LimeiAdwallActivity;
import com.raltetra.standin.OfferWallScreen;
import com.raltetra.standin.SiteStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The outside SDKs' walls, opened by the site's channel links through AdLauncher. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallAdaptersTest {
    private static final String SITE = "http://www.raltetra.example:8090/";

    /** The web shell after the site's page has stored the account of pid. */
    public static WebShowActivity loggedIn(String pid) {
        AccountStore.store.putString("site_domain", SiteStandIn.SITE_HOST);
        WebShowActivity shell = Robolectric.buildActivity(WebShowActivity.class,
                new Intent().putExtra("url", SITE)).setup().get();
        click(shell, SITE + "?_LocalOperate=store_account&pid=" + pid + "&token=t" + pid);
        assertEquals(pid, AccountStore.getPid());
        while (nextStarted() != null) {
        }
        return shell;
    }

    public static void click(WebShowActivity shell, String url) {
        WebView webView = shell.findViewById(R.id.webViewMain);
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, url);
    }

    static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachChannelLinkOpensItsWallForTheStoredPid() {
        WebShowActivity shell = loggedIn("70031");
        String[][] walls = {{"waps", "Waps"}, {"youmi", "Youmi"}, {"domob", "Domob"}, {"guomob", "Guomob"},
                {"beiduo", "Beiduo"}, {"dlnetwork", "DlNetwork"}, {"qidian", "Qidian"}, {"hibiscus", "Hibiscus"}};
        for (String[] wall : walls) {
            click(shell, SITE + "?_LocalOperate=ad&ad_channel_code=" + wall[0]);
            Intent[] next = new Intent[1];
            assertTrue(wall[0], Pages.await(() -> (next[0] = nextStarted()) != null));
            assertEquals(OfferWallScreen.class.getName(), next[0].getComponent().getClassName());
            assertEquals(wall[1], next[0].getStringExtra("wall"));
            assertEquals(wall[0], "70031", next[0].getStringExtra("user"));
        }
    }

    @Test
    public void limeiLinkShowsTheWallInTheActivitysContainer() {
        WebShowActivity shell = loggedIn("70032");
        click(shell, SITE + "?_LocalOperate=ad&ad_channel_code=limei");
        Intent next = nextStarted();
        assertEquals(LimeiAdwallActivity.class.getName(), next.getComponent().getClassName());
        LimeiAdwallActivity wall = Robolectric.buildActivity(LimeiAdwallActivity.class, next).setup().get();
        ViewGroup container = wall.findViewById(R.id.layout);
        TextView text = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString(), text.getText().toString().matches("(?s)Limei.*70032"));
    }
}
