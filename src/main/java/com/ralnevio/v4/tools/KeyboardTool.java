/*
 * Shows or hides the soft keyboard through the InputMethodManager taken from
 * AppContextHolder.context, either at once or 500 ms later through a one-off Timer running
 * ShowKeyboardTask or HideKeyboardTask. Nothing happens when that context is null. isKeyUp
 * separately checks a key event.
 */
package com.ralnevio.v4.tools;

import android.app.Activity;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.oblefen.sdk.AppContextHolder;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardTool {

    /**
     * 显示键盘
     * 
     * @param activity
     *            活动窗口实例
     * @param view
     *            键盘作用的输入框
     * @param immediate
     *            是否立刻执行
     */
    public static void showKeyboard(Activity activity, View view, boolean immediate) {
        if (AppContextHolder.context != null) {
            InputMethodManager yyt_key = (InputMethodManager) AppContextHolder.context
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (immediate) {
                yyt_key.showSoftInput(view, 0);
            } else {
                // Each delayed call creates its own Timer, and the task runs on that timer's
                // thread 500 ms later.
                Timer timer = new Timer();
                TimerTask task = new ShowKeyboardTask(yyt_key, view);
                timer.schedule(task, 500);
            }
        }
    }

    /**
     * 显示键盘，系统自动获取当前的输入框对象
     *
     * @param activity 活动窗口实例
     * @param immediate 是否立刻执行
     */
    public static void showKeyboardOnFocus(Activity activity, boolean immediate) {
        if ( activity == null ) {
            LogTool.logError("KeyboardTool: Fail to show keyboard because the activity is null");
        } else {
            // May be null when nothing has focus; that null is passed on to showKeyboard.
            View view = activity.getCurrentFocus();
            showKeyboard(activity, view, immediate);
        }
    }

    /**
     * 隐藏键盘
     * 
     * @param v
     *            隐藏键盘的当前的键盘控件
     * @param immediate
     *            是否立刻执行
     */
    public static void hideKeyboard(View v, boolean immediate) {
        if (AppContextHolder.context != null && v != null) {

            // The token is read now, so a delayed hide targets the window the view was in at call
            // time.
            IBinder ibinder = v.getWindowToken();
            InputMethodManager yyt_key = (InputMethodManager) AppContextHolder.context
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (immediate) {
                yyt_key.hideSoftInputFromWindow(ibinder, 0);
            } else {
                Timer timer = new Timer();
                TimerTask task = new HideKeyboardTask(yyt_key, ibinder);
                timer.schedule(task, 500);
            }
        }
    }

    /**
     * 判断KeyEvent事件是否是一次弹起事件
     * 
     * @param event
     *            KeyEvent事件
     * @param keyCode
     *            键值
     */
    public static boolean isKeyUp(KeyEvent event, int keyCode) {
        // True only for the release of the given key with no repeats; an ACTION_DOWN or a
        // different key code gives false.
        if ((event.getKeyCode() == keyCode) && (event.getRepeatCount() == 0)
                && (event.getAction() == KeyEvent.ACTION_UP)) {
            return true;
        } else {
            return false;
        }
    }
}
