package com.oblefen.uisdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.oblefen.uisdk.R;
import com.oblefen.uisdk.activity.TabActivity.MainTabHostBaseActivity;
import com.oblefen.uisdk.activity.ViewPager.ViewPagerActivity;
import com.oblefen.uisdk.activity.base.BaseActivity;
import com.oblefen.uisdk.activity.base.InputBaseActivity;
import com.oblefen.uisdk.activity.webview.WebViewBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** The kit's base activities, each put on screen the way an app screen subclasses it. */
@RunWith(RobolectricTestRunner.class)
public class UiActivitiesTest {

    public static class SlideScreen extends BaseActivity {
        int slides;

        @Override
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            setContentView(new View(this));
        }

        @Override
        protected boolean handleSlideToRight() {
            slides++;
            return true;
        }
    }

    public static class InputScreen extends InputBaseActivity {
        int sent;

        @Override
        protected void onSend() {
            sent++;
        }
    }

    public static class TabScreen extends MainTabHostBaseActivity {

        @Override
        public void setupTabs() {
            TabHost host = getTabHost();
            for (final String name : new String[] {"a", "b", "c"}) {
                host.addTab(host.newTabSpec(name).setIndicator(name).setContent(new TabHost.TabContentFactory() {
                    public View createTabContent(String tag) {
                        return new TextView(TabScreen.this);
                    }
                }));
            }
        }
    }

    public static class PagerScreen extends ViewPagerActivity {
        static int pages = 3;
        ArrayList<View> views;

        @Override
        protected ArrayList<View> getPageViews() {
            if (pages == 0) return null;
            views = new ArrayList<View>();
            for (int i = 0; i < pages; i++) views.add(new TextView(this));
            return views;
        }

        @Override
        protected boolean isClickToNextEnabled() {
            return true;
        }

        public void onPageScrolled(int p, float o, int px) {
        }

        public void onPageScrollStateChanged(int s) {
        }
    }

    private static MotionEvent touch(long down, int action, float x, float y) {
        return MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_DOWN ? 0 : 50), action, x, y, 0);
    }

    @Test
    public void rightSlideReachesTheHookAndIsConsumed() {
        SlideScreen a = Robolectric.buildActivity(SlideScreen.class).setup().get();
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 10, 100));
        // A mostly vertical drag is no slide.
        a.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 40, 300));
        assertEquals(0, a.slides);
        t += 1000;
        a.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 10, 100));
        assertTrue(a.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 250, 110)));
        assertEquals(1, a.slides);
    }

    @Test
    public void inputScreenCountsSendsAndGoesBack() {
        InputScreen a = Robolectric.buildActivity(InputScreen.class).setup().get();
        TextView count = a.findViewById(R.id.textViewSize);
        assertEquals("0/150", count.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.imageViewAvatar).getVisibility());
        EditText edit = a.findViewById(R.id.editTextContent);
        edit.setText("  hello ");
        assertEquals("5/150", count.getText().toString());
        assertEquals(a.getResources().getColor(R.color.text_gray_light), count.getCurrentTextColor());
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 152; i++) longText.append('x');
        edit.setText(longText);
        assertEquals("152/150", count.getText().toString());
        assertEquals(Color.RED, count.getCurrentTextColor());
        a.findViewById(R.id.buttonSend).performClick();
        assertEquals(1, a.sent);

        TextView title = a.findViewById(R.id.textViewNaviBarTitle);
        a.setTitle("Feedback");
        assertEquals("Feedback", title.getText().toString());
        a.setTitle(0);
        assertEquals("", title.getText().toString());

        ViewGroup left = a.findViewById(R.id.relativeLayoutNaviBarLeft);
        assertEquals(1, left.getChildCount());
        left.getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tabHostSelectsFromIntentAndGoesHomeOnDoubleBack() throws Exception {
        Intent intent = new Intent().putExtra("tabid", 2);
        ActivityController<TabScreen> c = Robolectric.buildActivity(TabScreen.class, intent).setup();
        TabScreen a = c.get();
        assertEquals(2, a.getTabHost().getCurrentTab());

        c.newIntent(new Intent().putExtra("tabid", 1));
        assertEquals(1, a.getTabHost().getCurrentTab());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertTrue(a.dispatchKeyEvent(back));
        assertEquals("再按一次回到手机主屏幕", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A second press under 500 ms only shows the hint again.
        a.dispatchKeyEvent(back);
        assertNull(shadowOf(a).getNextStartedActivity());
        Thread.sleep(700);
        a.dispatchKeyEvent(back);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(a.isFinishing());
    }

    @Test
    public void pagerPagesOnClickAndMovesTheDot() {
        PagerScreen.pages = 3;
        PagerScreen a = Robolectric.buildActivity(PagerScreen.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        ViewGroup dots = a.findViewById(R.id.linearLayoutDots);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        a.views.get(0).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        // The last page has no click to a next page.
        assertFalse(a.views.get(2).hasOnClickListeners());

        PagerScreen.pages = 0;
        PagerScreen empty = Robolectric.buildActivity(PagerScreen.class).setup().get();
        assertEquals(1, ((ViewPager) empty.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(1, ((ViewGroup) empty.findViewById(R.id.linearLayoutDots)).getChildCount());
        PagerScreen.pages = 3;
    }

    @Test
    public void webViewBaseLoadsTypedUrlsShowsProgressAndRefreshes() {
        Intent intent = new Intent().putExtra("url", "http://site.example/start").putExtra("title", "Site");
        WebViewBaseActivity a = Robolectric.buildActivity(WebViewBaseActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webViewMain);
        EditText url = a.findViewById(R.id.editTextUrl);
        assertEquals("http://site.example/start", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://site.example/start", url.getText().toString());
        assertEquals("Site", a.getTitle().toString());
        View error = a.findViewById(R.id.linearLayoutError);
        assertEquals(View.GONE, error.getVisibility());

        url.setText("http://site.example/next");
        a.findViewById(R.id.buttonGo).performClick();
        assertEquals("http://site.example/next", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((ProgressBar) a.findViewById(R.id.progressBar)).getProgress());
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://site.example/link", null);
        assertEquals("http://site.example/link", url.getText().toString());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sms:10086"));
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals("10086", sms.getStringExtra("address"));

        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup failed", "http://site.example/link");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("host lookup failed", ((TextView) a.findViewById(R.id.textViewError)).getText().toString());
        a.findViewById(R.id.buttonRefreshPage).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void cookiesClearedAtFinishStayWhileTheWebScreenIsOnlyStopped() {
        Intent intent = new Intent().putExtra("url", "http://site.example/start").putExtra("clearcookiewhenfinish", true);
        ActivityController<WebViewBaseActivity> screen = Robolectric.buildActivity(WebViewBaseActivity.class, intent).setup();
        CookieManager.getInstance().setCookie("http://site.example/", "session=1");
        screen.pause().stop().restart().start().resume();
        assertEquals("session=1", CookieManager.getInstance().getCookie("http://site.example/"));
        screen.get().finish();
        screen.pause().stop();
        assertNull(CookieManager.getInstance().getCookie("http://site.example/"));
    }
}
