package com.oblefen.uisdk.view.listview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnevio.v4.adapter.BaseListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** PullableListView refreshes on its first layout or on a pull past its header; TextItemListView shows its texts. */
@RunWith(RobolectricTestRunner.class)
public class PullableListTest {
    Activity activity;
    int refreshes;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    PullableListView list(boolean onStart) {
        PullableListView list = new PullableListView(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        list.setEnableRefreshOnStart(onStart);
        list.setOnPullListener(new PullListener() {
            public void onRefresh() {
                refreshes++;
            }
        });
        lay(list);
        // The first layout collapses the header; the next one shows it collapsed.
        lay(list);
        return list;
    }

    static void lay(View v) {
        v.forceLayout();
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 800);
    }

    void drag(PullableListView list, int dy) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 100 + dy, 0));
        lay(list);
        list.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 100 + dy, 0));
    }

    @Test
    public void refreshesOnFirstLayoutOnlyOnce() {
        PullableListView list = list(true);
        assertEquals(1, refreshes);
        drag(list, 400);
        assertEquals(1, refreshes);
    }

    @Test
    public void refreshesWhenPulledPastTheHeaderHeight() {
        PullableListView list = list(false);
        assertEquals(0, refreshes);
        drag(list, 60);
        assertEquals(0, refreshes);
        drag(list, 400);
        assertEquals(1, refreshes);
    }

    @Test
    public void textItemListShowsEachTextAndMarksNull() throws Exception {
        TextItemListView list = new TextItemListView(activity, null);
        Field items = BaseListAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        items.set(list.adapter, new ArrayList<String>(Arrays.asList("tea", null)));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("tea", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("[null]", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
    }
}
