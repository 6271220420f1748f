package com.ralnevio.v4.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.oblefen.uisdk.R;
import com.ralnevio.v4.dialog.AlertViewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SimStateCheckerTest {

    @Test
    public void withoutASimTheAlertSaysSoAndOkLetsTheCallerGoOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TelephonyManager tm = (TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        int[] heard = {0};
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            heard[0] = msg.what;
            return true;
        });

        Shadows.shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(SimStateChecker.checkSimState(handler, activity));
        assertNull(ShadowDialog.getLatestDialog());

        Shadows.shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(SimStateChecker.checkSimState(handler, activity));
        AlertViewDialog alert = (AlertViewDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alert_title_sim_absent), ((TextView) alert.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(View.GONE, alert.findViewById(R.id.btnCancel).getVisibility());
        alert.findViewById(R.id.btnOk).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, heard[0]);
    }
}
