/*
 * Runs doInBackground once on an executor and delivers its result and progress through a Handler.
 * execute moves the status from PENDING to RUNNING, calls onPreExecute on the caller's thread and
 * submits a FutureTask wrapping a TaskWorker. The worker runs doInBackground and posts the result
 * as message 1. TaskHandler then calls onPostExecute or onCancelled and sets FINISHED. The
 * executors and the handler are static and shared by all tasks, and the default executor is the
 * three-thread pool.
 */
package com.talrelor.wall.download.services;

import android.os.Build;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask {
	private static int[] statusMap;
	private static final ThreadFactory threadFactory;
	private static final BlockingQueue workQueue;

	protected abstract Object doInBackground();

	private static final TaskHandler handler;
	private final TaskCallable worker;
	private final FutureTask future;
	public static final Executor multiThreadExecutor;
	public static final Executor serialExecutor;
	public static final Executor threadPoolExecutor;

	private static volatile Executor sDefaultExecutor;
	volatile TaskStatus status;
	/**
	 * cancelled selects onCancelled over onPostExecute in the handler and suppresses progress.
	 * taskInvoked is set when the worker starts, which keeps access$1000 from posting a second
	 * result.
	 */
	final AtomicBoolean cancelled;
	final AtomicBoolean taskInvoked;

	// Lazily built lookup from a status ordinal to its switch case in execute().
	private static int[] statusOrdinals() {

		int[] map;
		if (statusMap != null) {
			map = statusMap;
		} else {
			// Maps PENDING to 1, RUNNING to 2 and FINISHED to 3, the case labels used in execute.
			map = new int[TaskStatus.values().length];
			try {
				map[TaskStatus.FINISHED.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[TaskStatus.PENDING.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[TaskStatus.RUNNING.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			statusMap = map;
		}
		return map;
	}
	
	static {
		threadFactory = new TaskThreadFactory();
		// The queue holds at most 10 waiting jobs. The pool grows past 5 core threads, up to 128,
		// only when the queue is full, and idle extra threads end after 1 second. When both limits
		// are reached, DiscardOldestPolicy drops the oldest queued job.
		workQueue = new LinkedBlockingQueue(10);
		threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory,
				new ThreadPoolExecutor.DiscardOldestPolicy());
		// Before Honeycomb a single-thread executor gives serial order; from Honeycomb on,
		// SerialExecutor feeds one job at a time to threadPoolExecutor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			serialExecutor = Executors.newSingleThreadExecutor(threadFactory);
		} else {
			serialExecutor = new SerialExecutor((byte) 0);
		}
		multiThreadExecutor = Executors.newFixedThreadPool(3, threadFactory);
		// Handler's no-argument constructor binds to the Looper of the thread that first loads
		// this class, so results and progress are delivered on that thread.
		handler = new TaskHandler((byte) 0);
		sDefaultExecutor = multiThreadExecutor;
	}

	public BackgroundTask() {
		status = TaskStatus.PENDING;
		cancelled = new AtomicBoolean();
		taskInvoked = new AtomicBoolean();
		worker = new TaskWorker(this);
		future = new TaskFuture(this, worker);
	}

	static Object access$900(final BackgroundTask task, final Object result) {
		return task.postResult(result);
	}

	// Posts the result only if the worker never started running.
	static void access$1000(final BackgroundTask task, final Object result) {
		if (!task.taskInvoked.get()) {
			task.postResult(result);
		}
	}

	/**
	 * Sends message 1 carrying a TaskResult and returns the same value, so the worker's call also
	 * yields it as the future's result.
	 */
	private Object postResult(final Object result) {
		final Message msg = handler.obtainMessage(1, new TaskResult(this, result));
		msg.sendToTarget();
		return result;
	}

	protected void onPostExecute(final Object result) {
	}

	protected void onProgressUpdate(final Object... values) {
	}

	protected void onCancelled() {
	}

	protected void onPreExecute() {
	}

	public final BackgroundTask execute(final Object... params) {
		final Executor exec = sDefaultExecutor;
		// A second call throws: "already running" while RUNNING, "already executed" once FINISHED.
		// Status stays RUNNING until the handler processes the result, so a call in that gap gets
		// the "already running" error.
		if (status != TaskStatus.PENDING) {
			switch (statusOrdinals()[status.ordinal()]) {
			case 2:
				throw new IllegalStateException("Cannot execute task: the task is already running.");
			case 3:
				throw new IllegalStateException(
						"Cannot execute task: the task has already been executed (a task can be executed only once)");
			}
		}
		status = TaskStatus.RUNNING;
		onPreExecute();
		worker.params = params;
		// Uses the executor read at method entry.
		exec.execute(future);
		return this;
	}

	protected final void publishProgress(final Object... values) {
		// Progress published after cancellation is dropped; otherwise message 2 carries the values
		// to onProgressUpdate.
		if (!cancelled.get()) {
			final Message msg = handler.obtainMessage(2, new TaskResult(this, values));
			msg.sendToTarget();
		}
	}

}
