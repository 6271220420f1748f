/*
 * The callable behind every BackgroundTask. It marks the task invoked, lowers the thread priority,
 * runs doInBackground and passes the result through finish.
 */
package com.talrelor.wall.task;

import android.os.Process;

final class TaskCallable extends ParamsCallable {
    final BackgroundTask task;

    TaskCallable(BackgroundTask task) {
        super((byte) 0);
        this.task = task;
    }

    @Override
    public final Object call() {
        // Set before the work runs, so TaskFuture.done will not call finish again for this task.
        this.task.taskInvoked.set(true);
        // 10 is Android's background thread priority, which keeps this work below the UI thread.
        Process.setThreadPriority(10);
        return this.task.finish(this.task.doInBackground());
    }
}
