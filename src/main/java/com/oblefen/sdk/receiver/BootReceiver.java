/*
 * Broadcast receiver that only writes a debug log entry.
 */
package com.oblefen.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.v4.tools.LogTool;

/**
 * 监听开机启动的Receiver
 *
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is ignored, so every delivered broadcast logs the same text.
        LogTool.logDebug("BootReceiver");
    }
}
