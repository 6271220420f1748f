/*
 * A small one-shot background-task framework. Subclasses implement doInBackground, and execute
 * hands the task's FutureTask to the shared default executor. That executor runs tasks one at a
 * time, using either its own serial queue or a single-thread executor. The work runs through
 * TaskCallable, and TaskFuture's done() hook makes sure finish marks the task FINISHED even when
 * the work never ran. Each instance goes from PENDING to RUNNING to FINISHED, and calling execute
 * again on the same instance throws.
 */
package com.talrelor.wall.task;

import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异步执行任务，包装FutureTask的一个方便的异步任务。
 */
public abstract class BackgroundTask {
    private static final ThreadFactory threadFactory;
    /**
     * A bounded queue shared with the pool. With 5 core threads, the sixth task waits here, and
     * only once 10 are waiting does the pool add threads, up to 128. Past that, the oldest waiting
     * task is discarded.
     */
    private static final BlockingQueue workQueue;
    public static final Executor threadPoolExecutor;
    public static final Executor serialExecutor;
    public static final Executor dualThreadExecutor;
    /**
     * Every execute call reads this field. It is volatile so that a replacement is seen by all
     * threads.
     */
    private static volatile Executor defaultExecutor;
    private volatile TaskStatus status;
    private final AtomicBoolean cancelled;
    /**
     * Set by TaskCallable when the work actually starts. TaskFuture reads it so that finish is not
     * run a second time for work that already ran.
     */
    final AtomicBoolean taskInvoked;
    /**
     * The worker carries the execute arguments and calls doInBackground; the future wraps it.
     */
    private final ParamsCallable worker;
    private final FutureTask future;

    static {
        /** 线程工厂 */
        threadFactory = new TaskThreadFactory();
        /** 容量为10的阻塞队列 */
        workQueue = new LinkedBlockingQueue(10);
        /** 核心5个线程，最多128个线程，队列满时丢弃最旧的任务 */
        threadPoolExecutor = new ThreadPoolExecutor( 5, 128, 1L, TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

        /** 3.0以上使用串行执行器 */
        boolean besides3 = Build.VERSION.SDK_INT >= 11;
        // On API level 11 and above, tasks queue in SerialExecutor and run one at a time on the
        // shared pool. Below that, a single-thread executor gives the same one-at-a-time order.
        serialExecutor =  besides3 ? new SerialExecutor((byte) 0) : Executors.newSingleThreadExecutor(threadFactory); 

        // A fixed pool of two threads built with the same thread factory; execute never uses it.
        dualThreadExecutor = Executors.newFixedThreadPool(2, threadFactory);
        /** 默认的执行器 */
        defaultExecutor = serialExecutor;
    }

    public BackgroundTask() {
        this.status = TaskStatus.PENDING;
        this.cancelled = new AtomicBoolean();
        this.taskInvoked = new AtomicBoolean();
        this.worker = new TaskCallable(this);
        this.future = new TaskFuture(this, this.worker);
    }

    /**
     * Called with doInBackground's result, or by TaskFuture when the work never ran; it marks the
     * task FINISHED and passes the result through.
     */
    Object finish(Object result) {
        this.cancelled.get();
        this.status = TaskStatus.FINISHED;
        return result;
    }

    /**
     * 在默认执行器中运行该任务，每个任务只能执行一次。
     * 
     * @param params
     * @return this task
     */
    public final BackgroundTask execute(Object... params) {
        Executor exec = defaultExecutor;
        // PENDING is the only state that is allowed to go on, so a task instance can be submitted
        // a single time.
        if (this.status != TaskStatus.PENDING) {
            switch (this.status) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException( "Cannot execute task: the task has already been executed (a task can be executed only once)");
            default:
                break;
            }
        }

        // The status is set before the task is submitted, so a second execute call made while it
        // is queued fails as "already running".
        this.status = TaskStatus.RUNNING;
        // The arguments are stored on the worker before submission, so call() can see them.
        this.worker.params = params;
        exec.execute(this.future);

        return this;
    }

    protected abstract Object doInBackground();
}
