/*
 * Tracks which activity is in front and when the last resume and pause happened, fed by onResume
 * and onPause; isResumeTimeout reads these times.
 */
package com.ralnevio.v4.tools;

import android.app.Activity;

/**
 * 前台状态跟踪类
 */
public class ForegroundTracker {

    /**
     * 当前Activity
     */
    private static Activity currentActivity = null;

    /**
     * 最后恢复操作的时间
     */
    private static Long resumeTimeMillis = null;

    /**
     * 最后暂停的时间
     */
    private static Long pauseTimeMillis = null;

    public static void onResume(Activity activity) {
        debugLog("#### OnResume 1");
        currentActivity = activity;
        resumeTimeMillis = System.currentTimeMillis();
        debugLog("#### OnResume 2");
    }

    /**
     * 调试输出，当前不输出任何内容
     *
     * @param msg 调试信息
     */
    public static void debugLog(String msg) {
    }

    /**
     * 如果尚未恢复过，或者从最后暂停时刻起已经过去了超过5秒的时间，则认为是超时的
     *
     * @return 是否超时
     */
    public static boolean isResumeTimeout() {
        boolean ret = false;
        if (resumeTimeMillis == null) {
            // 没有恢复时刻，视为超时
            ret = true;
        }
        else if (pauseTimeMillis == null) {
            // 有恢复时刻，但是没有暂停时刻，认为是未超时
            ret = false;
        }
        else {
            // Measured from the last pause even if a resume came later: pause at t, resume at t +
            // 10 s and a check at t + 11 s give 11 s, which counts as a timeout.
            long passed = System.currentTimeMillis() - pauseTimeMillis;
            if (passed > 5 * 1000) {
                // 大于5秒钟
                ret = true;
            }
        }
        return ret;
    }

    public static void onPause(Activity activity) {
        debugLog("#### onPause 1");
        // A pause from an activity that is not the current one is ignored and leaves
        // currentActivity and the pause time unchanged.
        if (currentActivity == activity) {
            currentActivity = null;
            pauseTimeMillis = System.currentTimeMillis();
        }
        debugLog("#### onPause 2");
    }
}
