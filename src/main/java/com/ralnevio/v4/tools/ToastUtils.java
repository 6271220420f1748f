/*
 * Static helpers that log each message as an error and show it as a short or long toast, using
 * either a passed Context or the one in AppContextHolder. Every path goes through
 * showToastInternal, which shows the toast only when the level is above 8. So showQuietToast, with
 * level 6, only logs, while the other methods, with level 10, also display the message.
 */
package com.ralnevio.v4.tools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.oblefen.sdk.AppContextHolder;

public class ToastUtils {

    public static void showToast(Context context, int msg) {
        // context.getString runs before the null check inside showToastInternal, so the int
        // overloads need a non-null context.
        showToastInternal(context, context.getString(msg), Toast.LENGTH_SHORT, (byte) 10);
    }

    public static void showToast(Context context, String msg) {
        showToastInternal(context, msg, Toast.LENGTH_SHORT, (byte) 10);
    }

    private static void showToastInternal(Context context, String msg, int duration, byte level) {
        if (context == null) {
            LogTool.logError("Toast: Context is null:" + msg);
        } else {
            LogTool.logError(msg);
            boolean isDebug = (level > (byte) 8);
            if (isDebug) {
                try {
                    // Messages longer than 150 characters are cut to their first 150 plus "...",
                    // so a 200-character message shows as 153 characters.
                    Toast.makeText(context, msg.length() > 150 ? (msg.substring(0, 150) + "...") : msg,
                            duration).show();
                } catch (Exception e) {
                    // Failures while making or showing the toast, such as calling from a thread
                    // without a Looper, are logged under the package name.
                    Log.e(context.getPackageName(), e.getMessage());
                }
            }
        }
    }

    public static void showToast(String msg) {
        showToast(AppContextHolder.context, msg);
    }

    public static void showLongToast(Context context, int msg) {
        showToastInternal(context, context.getString(msg), Toast.LENGTH_LONG, (byte) 10);
    }

    public static void showLongToast(Context context, String msg) {
        showToastInternal(context, msg, Toast.LENGTH_LONG, (byte) 10);
    }

    public static void showLongToast(String msg) {
        showLongToast(AppContextHolder.context, msg);
    }

    public static void showQuietToast(Context context, String msg) {
        showToastInternal(context, msg, Toast.LENGTH_SHORT, (byte) 6);
    }
}
