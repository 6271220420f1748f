/*
 * Adds a debug log of the foreground tracker's resume-timeout flag to every resume.
 */
package com.oblefen.uisdk.activity.base;

import com.ralnevio.v4.tools.ForegroundTracker;
import com.ralnevio.v4.tools.LogTool;
import com.oblefen.uisdk.activity.SDKBaseActivity;

public abstract class BaseActivity extends SDKBaseActivity {

    @Override
    protected void onResume() {
        // Logged before super.onResume, so the value is read before the base class reports this
        // resume to the tracker.
        LogTool.logDebugForObject(this, "##### isResumeFromOtherApp:" + ForegroundTracker.isResumeTimeout());
        super.onResume();
    }

}
