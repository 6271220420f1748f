package com.ralnevio.v4.tools;

import android.os.Handler;

import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.function.Condition;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTool {

    /**
     * 执行一个定时任务
     * @param name 定时器名字
     * @param delay 延迟时间
     * @param condition 回调对象
     * @param isRepeat 是否重复
     * @return 定时器对象
     */
	public static Timer scheduleTask(String name,
	        long delay, Condition condition, boolean isRepeat) {
        // Each call starts its own Timer thread. Non-repeating timers are cancelled by their
        // handler once they fire.
        Timer timer = new Timer(name);
        // The Handler binds to the calling thread's Looper, so callbacks run on that thread. The
        // calling thread must have a Looper.
        Handler handler2 = new TimerHandler(condition, isRepeat, timer);
        TimerTask task = new TimerTickTask( handler2 );
        if (isRepeat) {
            // A repeating task fires immediately and then every delay ms, and keeps running until
            // the returned Timer is cancelled.
            timer.scheduleAtFixedRate(task, 0, delay);
        } else {
            timer.schedule(task, delay);
        }
        return timer;
	}

    /**
     * 携带数据对象执行一个定时任务
     * @param name 定时器名字
     * @param data 数据对象
     * @param delay 延迟时间
     * @param callback 回调对象
     * @param repeat 是否重复
     * @param <T> 数据类型
     * @return 定时器实例
     */
    public static <T> Timer scheduleTaskWithData(String name,
        T data, long delay, Predicate<T> callback, boolean repeat) {
        Timer timer = new Timer(name);
        // The data object is handed to the callback on every tick.
        Handler handler = new TimeoutHandler( callback, data, repeat, timer);
        TimerTask task = new MessageTimerTask( handler );
        if (repeat) {
            timer.scheduleAtFixedRate(task, 0, delay);
        } else {
            timer.schedule(task, delay);
        }
        return timer;
    }
}
