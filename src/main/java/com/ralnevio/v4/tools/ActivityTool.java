/*
 * Static helpers that start or finish activities and apply transition animations held in shared
 * static fields. Each start or finish is followed by overrideAnimation, which hands the matching
 * enter/exit pair to overridePendingTransition on the activity or on its parent; a value below
 * zero in either field leaves the system transition as it is. Starting goes through
 * startActivityWithFlags, which builds an explicit Intent, copies optional extras and flags, and
 * starts it. It finishes the caller and applies the animation only when the caller is an Activity.
 */
package com.ralnevio.v4.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class ActivityTool {

    /**
     * finish时的进入动画，-1代表默认
     */
    public static int finishEnterAnim = -1;

    /**
     * finish时的退出动画，-1代表默认
     */
    public static int finishExitAnim = -1;

    /**
     * 启动新活动时的进入动画，-1代表默认
     */
    public static int nextEnterAnim = -1;

    /**
     * 启动新活动时的退出动画，-1代表默认
     */
    public static int nextExitAnim = -1;

    /**
     * 保留资源
     */
    public static int reservedAnimE = -1;
    public static int reservedAnimF = -1;
    public static int reservedAnimG = -1;
    public static int reservedAnimH = -1;
    public static int reservedAnimI = -1;
    public static int reservedAnimJ = -1;
    public static int reservedAnimK = -1;

    /**
     * 带动画的finish
     * 
     * @param activity
     *            当前活动窗口
     */
    public static void finishWithAnimation(Activity activity) {
        // finish activity
        activity.finish();
        
        // apply animation
        applyFinishAnimation(activity);
    }

    /**
     * 覆盖动画，是一定要立刻执行的
     *
     * @param activity
     *            Activity对象
     * @param enterAnim
     *            进入动画，当调用startActivity或者finish的时候，动画，-1代表原样
     * @param exitAnim
     *            退出动画，当调用startActivity或者finish的时候，当前窗口退出动画，-1代表原样
     */
    public static void overrideAnimation(Activity activity, int enterAnim, int exitAnim) {
        // A null activity is only logged and no override is applied.
        if ( activity == null ) {
            LogTool.logError("overrideAnimation: is null");
        }
        else if (enterAnim < 0 || exitAnim < 0) {
            LogTool.logDebug("overrideAnimation: animation is null");
        }
        else {
            // An activity embedded in a parent activity sends the override to that parent.
            Activity parentActivity = activity.getParent();
            Activity finalActivity = parentActivity != null ? parentActivity : activity;
            finalActivity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * 普通方式启动新活动，不带数据
     * 
     * @param fromActivity
     *            当前活动上下文
     * @param toActivity
     *            目标活动
     * @param finishCurrent
     *            是否终结当前活动
     */
    public static void startActivity(Activity fromActivity,
            Class<?> toActivity, boolean finishCurrent) {
        // Integer.MIN_VALUE is the sentinel for "no flags", so the Intent keeps its default flags.
        startActivityWithFlags(fromActivity, toActivity, finishCurrent, null,
                Integer.MIN_VALUE);
    }

    /**
     * 普通方式启动新活动，带数据
     * 
     * @param fromActivity
     *            当前活动上下文
     * @param toActivity
     *            目标活动
     * @param finishCurrent
     *            是否终结当前活动
     * @param data
     *            足迹数据，可空
     */
    public static void startActivityWithBundle(Activity fromActivity,
            Class<?> toActivity, boolean finishCurrent, Bundle data) {
        startActivityWithFlags(fromActivity, toActivity, finishCurrent, data,
                Integer.MIN_VALUE);
    }

    /**
     * 普通方式启动新活动，带数据、重载Flags
     * 
     * @param fromActivity
     *            当前活动上下文
     * @param toActivity
     *            目标活动
     * @param finishCurrent
     *            是否终结当前活动
     * @param data
     *            足迹数据，可空
     * @param flags 标志，例如Intent.FLAG_ACTIVITY_CLEAR_TOP
     */
    public static void startActivityWithFlags(Context fromActivity,
            Class<?> toActivity, boolean finishCurrent, Bundle data,
            int flags) {
        // Returns silently without starting anything when either argument is null.
        if ( fromActivity == null || toActivity == null) {
            return;
        }
        Intent intent1 = new Intent(fromActivity, toActivity);
        // 是否传递数据
        if (data != null) {
            intent1.putExtras(data);
        }
        // set flag
        if (flags != Integer.MIN_VALUE) {
            // setFlags replaces the whole flag set rather than adding to it.
            intent1.setFlags(flags);
        }
        // 启动
        fromActivity.startActivity(intent1);

        // is Activity?
        if (fromActivity instanceof Activity) {
            Activity fromActivity2 = (Activity) fromActivity;
            // 是否终结当前活动窗口
            if (finishCurrent) {
                // The caller finishes only after the start call, so the new activity has already
                // been requested when the current one goes away.
                fromActivity2.finish();
            }

            // apply animation
            applyStartAnimation(fromActivity2);
        }
    }

    /**
     * 通过系统的查看意图打开网页
     *
     * @param activity 上下文
     * @param url 网页url
     * @return 是否打开成功
     */
    public static boolean openWebPage(Activity activity, String url) {
        try {
            // A null url, or no app able to view the Uri, throws here and turns into a false
            // result.
            Uri uri = Uri.parse(url);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        }
        catch (Exception e) {
            LogTool.logDebugForObject(e, "switchToWebPage");
        }
        return false;
    }

    /**
     * 应用结束动画
     * 
     * @param activity
     *            活动窗口上下文
     */
    public static void applyFinishAnimation(Activity activity) {
        overrideAnimation(activity, finishEnterAnim, finishExitAnim);
    }

    /**
     * 应用启动新活动的动画
     * 
     * @param activity
     *            活动窗口上下文
     */
    public static void applyStartAnimation(Activity activity) {
        overrideAnimation(activity, nextEnterAnim, nextExitAnim);
    }
}
