package com.talrelor.wall.download.services;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下载队列：一个线程从 TaskQueue 取任务执行，同时最多 5 个。
 */
public final class DownloadManager {
	private final Context context;
	/** Tasks running now; TaskQueue.take waits while it holds 5. */
	final List<DownloadTask> activeTasks = Collections.synchronizedList(new ArrayList<DownloadTask>());
	private final List<DownloadTask> pausedTasks = Collections.synchronizedList(new ArrayList<DownloadTask>());
	private TaskQueue queue;
	private DownloadTaskListener listener;
	private volatile boolean started;

	public DownloadManager(Context context) {
		this.context = context;
	}

	public final void init() {
		queue = new TaskQueue(this);
		listener = new DownloadListenerAdapter(this);
	}

	public final void start() {
		started = true;
		Thread thread = new Thread("DownloadManager") {
			@Override
			public void run() {
				while (started) {
					DownloadTask task = queue.take();
					if (!started) {
						queue.add(task);
						break;
					}
					task.execute();
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	public final boolean isStarted() {
		return started;
	}

	/** Stops taking tasks and pauses the running ones. */
	public final void stop() {
		started = false;
		synchronized (activeTasks) {
			for (DownloadTask task : activeTasks) {
				task.pause();
			}
		}
	}

	/** Running and waiting tasks. */
	public final int getTaskCount() {
		return activeTasks.size() + queue.size();
	}

	public final boolean hasTask(String url) {
		return find(url) != null;
	}

	public final void addTask(String url, String path, DownloadTaskExtra extra) {
		queue.add(new DownloadTask(context, url, path, extra, listener));
	}

	public final void pauseTask(String url) {
		DownloadTask task = find(url);
		if (task == null || pausedTasks.contains(task)) {
			return;
		}
		queue.remove(task);
		task.pause();
		pausedTasks.add(task);
	}

	public final void resumeTask(String url) {
		DownloadTask task = find(url);
		if (task != null && pausedTasks.remove(task)) {
			queue.add(new DownloadTask(context, task.url, task.path, task.getTaskExtra(), listener));
		}
	}

	public final void deleteTask(String url) {
		DownloadTask task = find(url);
		if (task == null) {
			return;
		}
		task.delete();
		if (queue.remove(task) || pausedTasks.remove(task)) {
			task.getTempFile().delete();
		}
	}

	final void handleTaskReady(DownloadTask task) {
		activeTasks.add(task);
	}

	final void handleTaskDone(DownloadTask task) {
		activeTasks.remove(task);
	}

	/** A deleted task's partial file goes; a paused one's stays for the resume. */
	final void handleTaskRemoved(DownloadTask task) {
		if (task.isDeleted()) {
			task.getTempFile().delete();
		}
	}

	private DownloadTask find(String url) {
		for (int i = 0; i < queue.size(); i++) {
			DownloadTask task = queue.get(i);
			if (task != null && task.url.equals(url)) {
				return task;
			}
		}
		synchronized (activeTasks) {
			for (DownloadTask task : activeTasks) {
				if (task.url.equals(url) && !task.isDeleted()) {
					return task;
				}
			}
		}
		synchronized (pausedTasks) {
			for (DownloadTask task : pausedTasks) {
				if (task.url.equals(url)) {
					return task;
				}
			}
		}
		return null;
	}
}
