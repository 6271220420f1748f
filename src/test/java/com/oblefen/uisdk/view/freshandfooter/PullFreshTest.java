package com.oblefen.uisdk.view.freshandfooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.uisdk.R;
import com.oblefen.uisdk.view.SearchCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The PullFresh* stack: a pull past the header's height refreshes, a shorter one does not. */
@RunWith(RobolectricTestRunner.class)
public class PullFreshTest {
    Activity activity;
    int refreshes;
    RefreshListener counter = new RefreshListener() {
        public void onRefresh() {
            refreshes++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Drags from y=0 through a small step to y=to, then lifts the finger. */
    static void pull(View target, int to) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {0, 10, to};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, ys[i], 0);
            target.onTouchEvent(e);
        }
        target.onTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 50, to, 0));
    }

    @Test
    public void listRefreshesOnALongPullAndStampsTheFinish() {
        PullFreshListView list = new PullFreshListView(activity, null);
        list.setOnRefreshListener(counter);
        PullFreshHeadView head = list.headView;
        int h = head.headView.getMeasuredHeight();
        assertTrue(h > 0);
        assertEquals(-h, head.headView.getPaddingTop());

        pull(list, h);
        assertEquals(0, refreshes);
        assertEquals(3, head.state);

        pull(list, 3 * h);
        assertEquals(1, refreshes);
        assertEquals(2, head.state);
        assertEquals(activity.getString(R.string.listview_pullfresh_refreshing), head.tipsText.getText().toString());

        list.finishRefresh(true);
        assertEquals(3, head.state);
        assertTrue(head.getLastSuccessTime() > 0);
        TextView updated = head.headView.findViewById(R.id.head_lastUpdatedTextView);
        assertTrue(updated.getText().toString().startsWith("最后更新："));
    }

    @Test
    public void theHeaderTipFollowsThePullBelowAndPastTheRefreshPoint() {
        PullFreshListView list = new PullFreshListView(activity, null);
        list.setOnRefreshListener(counter);
        PullFreshHeadView head = list.headView;
        int h = head.headView.getMeasuredHeight();
        int[] ys = {0, 10, 3 * h, h};
        int[] tips = {0, R.string.listview_pullfresh_pull_to_refresh, R.string.listview_pullfresh_release_to_refresh,
                R.string.listview_pullfresh_pull_to_refresh};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            list.onTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, ys[i], 0));
            if (i > 0) {
                assertEquals(activity.getString(tips[i]), head.tipsText.getText().toString());
            }
        }
    }

    @Test
    public void scrollViewPutsTheHeaderOnTopAndRefreshes() {
        PullFreshScrollView scroll = new PullFreshScrollView(activity, null);
        LinearLayout inner = new LinearLayout(activity);
        inner.addView(new TextView(activity));
        scroll.addView(inner);
        scroll.onFinishInflate();
        assertSame(scroll.headView, inner.getChildAt(0));
        scroll.setonRefreshListener(counter);
        pull(scroll, 3 * scroll.headView.headView.getMeasuredHeight());
        assertEquals(1, refreshes);
    }

    @Test
    public void searchListStopsPullRefreshWhileTheSearchHasFocus() {
        PullFreshSearchListView list = new PullFreshSearchListView(activity, null);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        list.setOnRefreshListener(counter);
        final int[] focused = {0};
        list.setOnSearchViewListener(new SearchCallback() {
            public Object search(String keyword, boolean fromSuggestion) {
                return null;
            }

            public void onShown() {
            }

            public void onHidden() {
            }

            public void onDismissed() {
            }

            public void onFocused() {
                focused[0]++;
            }
        });
        int h = list.headView.headView.getMeasuredHeight();
        list.findViewById(R.id.editTextInput).requestFocus();
        assertEquals(1, focused[0]);
        pull(list, 3 * h);
        assertEquals(0, refreshes);
    }

    @Test
    public void searchListHidesTheSearchMaskWhileARefreshRuns() {
        PullFreshSearchListView list = new PullFreshSearchListView(activity, null);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        list.setOnRefreshListener(counter);
        View mask = list.findViewById(R.id.viewMask);
        pull(list, 3 * list.headView.headView.getMeasuredHeight());
        assertEquals(1, refreshes);
        assertEquals(View.GONE, mask.getVisibility());
        list.finishRefresh(true);
        assertEquals(View.VISIBLE, mask.getVisibility());
    }
}
