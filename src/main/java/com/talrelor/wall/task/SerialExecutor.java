/*
 * Runs submitted runnables strictly one after another. Each one is wrapped in a SerialRunnable and
 * queued; the head of the queue is handed to BackgroundTask's shared thread pool, and the next is
 * scheduled only when the running one returns.
 */
package com.talrelor.wall.task;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

final class SerialExecutor implements Executor {
    final ArrayDeque tasks;
    Runnable active;

    private SerialExecutor() {
        super();
        this.tasks = new ArrayDeque();
    }

    SerialExecutor(byte marker) {
    	this();
    }

    /**
     * Takes the next wrapped task, if any, and hands it to the pool. active becomes null once the
     * queue is empty, so the next execute call starts the chain again.
     */
    protected synchronized void scheduleNext() {
        if ((this.active = (Runnable)this.tasks.poll()) != null) {
            BackgroundTask.threadPoolExecutor.execute(this.active);
        }

    }

    @Override
    public synchronized void execute(Runnable runnable) {
        this.tasks.offer(new SerialRunnable(this, runnable));
        // Starts the chain only when nothing is running; otherwise the queued task waits for the
        // current one's finally block.
        if (this.active == null) {
            this.scheduleNext();
        }
    }
}
