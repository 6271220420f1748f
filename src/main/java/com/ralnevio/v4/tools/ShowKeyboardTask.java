/*
 * A TimerTask that shows the soft keyboard for a target view when its timer fires; KeyboardTool
 * schedules it 500 ms after a non-immediate show request.
 */
package com.ralnevio.v4.tools;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 显示键盘执行类
 */
class ShowKeyboardTask extends TimerTask {

    /**
     * 要显示键盘的控件
     */
    private final View targetView;

    /**
     * 输入管理器
     */
    private final InputMethodManager inputManager;

    /**
     * 构造器
     *
     * @param inputManager 输入管理器
     * @param targetView 目标视图
     */
    ShowKeyboardTask(InputMethodManager inputManager, View targetView) {
        this.inputManager = inputManager;
        this.targetView = targetView;
    }

    /**
     * 运行显示键盘
     */
    @Override
    public void run() {
        // Runs on the Timer's thread, using the view captured when the task was scheduled.
        inputManager.showSoftInput(this.targetView, 0);
    }
}
