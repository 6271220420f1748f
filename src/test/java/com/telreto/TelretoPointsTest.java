package com.telreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.raltetra.browser.Pages;
import com.raltetra.standin.StandIn;
import com.raltetra.standin.TelretoStandIn;
import com.telreto.util.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TelretoPointsTest {
    final List<String> events = new ArrayList<>();

    PointsManager manager() {
        TelretoStandIn.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return PointsManager.getInsance(activity, "ads8-demo-space");
    }

    void await(int count) {
        assertTrue(Pages.await(() -> events.size() >= count));
    }

    @Test
    public void awardThenSpendGivesTheServersTotalsAndOverspendingIsRefused() {
        PointsManager points = manager();
        PointsManager.PointsChangeNotify notify = p -> events.add("notify " + p);
        points.registerNotify(notify);
        points.resetPoints(ok -> events.add("reset " + ok));
        await(2);
        points.awardPoints(50, (ok, p) -> events.add("award " + ok + " " + p));
        await(4);
        points.spendPoints(20, (ok, p) -> events.add("spend " + ok + " " + p));
        await(6);
        points.spendPoints(100, (ok, p) -> events.add("spend " + ok + " " + p));
        await(7);
        points.queryPoints(p -> events.add("query " + p));
        await(8);
        points.unRegisterNotify(notify);
        assertEquals(Arrays.asList("reset true", "notify 0", "notify 50", "award true 50", "notify 30",
                "spend true 30", "spend false 0", "query 30"), events);
    }

    @Test
    public void withTheServerDownEachCallReportsPointError() {
        PointsManager points = manager();
        StandIn.stop("points.example", 80);
        try {
            points.queryPoints(p -> events.add("query " + p));
            points.spendPoints(5, (ok, p) -> events.add("spend " + ok + " " + p));
            points.awardPoints(5, (ok, p) -> events.add("award " + ok + " " + p));
            points.resetPoints(ok -> events.add("reset " + ok));
            await(4);
        } finally {
            TelretoStandIn.start();
        }
        events.sort(null);
        assertEquals(Arrays.asList("award false -1", "query -1", "reset false", "spend false -1"), events);
    }
}
