/*
 * Wraps one task for SerialExecutor, so that when the task ends the executor moves on to the next
 * queued task.
 */
package com.talrelor.wall.task;

final class SerialRunnable implements Runnable {
    final SerialExecutor executor;
    private final Runnable runnable;

    SerialRunnable(SerialExecutor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            this.runnable.run();
        } finally {
            // This runs in a finally block, so a task that throws still lets the tasks queued
            // behind it run.
            this.executor.scheduleNext();
        }

    }
}
