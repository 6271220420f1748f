package net.ralvarex.wall.sdk.task;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 未准备好时先保存的任务, 配置更新后执行.
 */
public class PendingTaskQueue {
	private static PendingTaskQueue instance = null;

	private final List<Runnable> tasks = new ArrayList<Runnable>();

	public final static synchronized PendingTaskQueue getInstance() {
		if (instance == null) {
			instance = new PendingTaskQueue();
		}
		return instance;
	}

	public synchronized void add(Runnable task) {
		tasks.add(task);
	}

	public synchronized int size() {
		return tasks.size();
	}

	/**
	 * 执行并移除当前所有任务
	 */
	public void runAll() {
		List<Runnable> current;
		synchronized (this) {
			current = new ArrayList<Runnable>(tasks);
			tasks.clear();
		}
		for (Runnable task : current) {
			task.run();
		}
	}
}
