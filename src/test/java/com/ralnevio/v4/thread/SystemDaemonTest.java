package com.ralnevio.v4.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.raltetra.browser.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SystemDaemonTest {

    @Test
    public void aScheduledTaskRunsOnTheSchedulersThreadAtItsIntervalUntilShutdown() throws Exception {
        List<Object> runs = new CopyOnWriteArrayList<>();
        SystemDaemon.schedule("tick", data -> {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            return runs.add(data);
        }, "payload", 0, 100);
        assertTrue(Pages.await(() -> runs.size() >= 3));
        assertEquals("payload", runs.get(0));

        SystemDaemon.shutdown();
        Thread.sleep(150);
        Pages.await(() -> true);
        int count = runs.size();
        Thread.sleep(300);
        Pages.await(() -> true);
        assertEquals(count, runs.size());
    }
}
