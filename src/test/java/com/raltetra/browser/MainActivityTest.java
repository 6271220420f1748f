package com.raltetra.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.oblefen.sdk.receiver.BootReceiver;
import com.raltetra.browser.activity.MainActivity;
import com.raltetra.browser.activity.WebShowActivity;
import com.raltetra.standin.SiteStandIn;
import com.raltetra.standin.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startAsksTheSiteAndOpensTheWebShellAtItsAddress() {
        SiteStandIn.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] next = new Intent[1];
        assertTrue(Pages.await(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(WebShowActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("http://www.raltetra.example:8090", next[0].getStringExtra("url"));
        assertEquals("800012345", AccountStore.getServiceQq());
    }

    @Test
    public void bootBroadcastReachesTheBootReceiver() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(BootReceiver.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(boot).get(0).getClass());
    }

    @Test
    public void withTheSiteDownTheErrorShowsAndTheButtonAsksAgain() {
        StandIn.stop(SiteStandIn.HOST, SiteStandIn.PORT);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView info = activity.findViewById(R.id.textViewDebugInfo);
        String waiting = activity.getString(R.string.debug_info);
        assertTrue(Pages.await(() -> !info.getText().toString().equals(waiting)));
        assertTrue(info.getText().toString(), info.getText().toString().contains("Exception"));

        SiteStandIn.start();
        activity.findViewById(R.id.buttonCheck).performClick();
        assertTrue(Pages.await(() -> Shadows.shadowOf(activity).getNextStartedActivity() != null));
    }
}
