/*
 * A TimerTask that hides the soft keyboard for a given window token when its timer fires;
 * KeyboardTool schedules it for a delayed hide.
 */
package com.ralnevio.v4.tools;

import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 隐藏键盘的任务
 */
class HideKeyboardTask extends TimerTask {

    /**
     * 输入管理器
     */
    private final InputMethodManager inputManager;

    /**
     * 目标窗口令牌
     */
    private final IBinder windowToken;

    /**
     * 构造器
     *
     * @param inputManager 输入管理器
     * @param windowToken 窗口令牌
     */
    HideKeyboardTask(InputMethodManager inputManager, IBinder windowToken) {
        this.inputManager = inputManager;
        this.windowToken = windowToken;
    }

    /**
     * 执行隐藏键盘，不是立刻执行
     */
    @Override
    public void run() {
        // Runs on the Timer's background thread, not on the UI thread.
        inputManager.hideSoftInputFromWindow(this.windowToken, 0);
    }
}
