package com.ralnevio.v4.tools;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.v4.function.Condition;

import java.util.Timer;

/**
 * 定时任务事件处理器
 */
class TimerHandler extends Handler {

    /**
     * 定时器到时回调事件
     */
    private final Condition callback;

    /**
     * 是否重复执行
     */
    private final boolean repeating;

    /**
     * 定时任务所在定时控制器
     */
    private final Timer timer;

    /**
     * 构造器
     *
     * @param condition 到时回调
     * @param repeating 是否重复
     * @param timer 定时器对象
     */
    TimerHandler(Condition condition, boolean repeating, Timer timer) {
        this.callback = condition;
        this.repeating = repeating;
        this.timer = timer;
    }

    /**
     * 事件处理方法
     *
     * @param msg
     *            事件，msg.what永远为1
     */
    @Override
    public void handleMessage(Message msg) {
        // The callback runs first. A one-shot timer is then cancelled so its thread can end.
        this.callback.check();
        if (!this.repeating) {
            timer.cancel();
        }
    }
}
