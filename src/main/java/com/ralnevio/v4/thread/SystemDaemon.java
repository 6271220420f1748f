/*
 * A single maximum-priority thread that runs named repeating tasks. schedule stores a
 * ListenerEntry keyed by name and interrupts the thread. The loop then triggers each due entry and
 * sleeps until the earliest next due time, capped at one hour. An entry first fires after its
 * delay, then every interval counted from its last run. Triggering only sends a message to the
 * entry's Handler. The map is guarded by its own lock.
 */
package com.ralnevio.v4.thread;

import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.tools.LogTool;

import java.util.HashMap;
import java.util.Map;

public class SystemDaemon extends StoppableThread {

	// 3600000==1hour
	long sleepTime = 3600000;
	private static SystemDaemon instance = null;

	/**
	 * If the daemon thread has died, a replacement takes over the same listener map, so scheduled
	 * entries keep running.
	 */
	public static void ensureStarted() {
		synchronized (SystemDaemon.class) {
			if (instance == null) {
				instance = new SystemDaemon();
				instance.setName("SystemDaemonThread");
				instance.setPriority(Thread.MAX_PRIORITY);
				instance.start();
			} else if (!instance.isAlive()) {
				LogTool.logError("Restart system daemon thread");
				instance.requestStop();

				SystemDaemon mixed = new SystemDaemon();
				mixed.setName("SystemDaemonThread");
				mixed.setPriority(Thread.MAX_PRIORITY);
				mixed.copyListeners(instance);

				instance = mixed;
				instance.start();
			}
		}
	}

	private void copyListeners(SystemDaemon daemon) {
		listeners = daemon.listeners;
	}

	public static void schedule(String taskname,
			Predicate<Object> listener, Object data, long delay, long duration) {
		ensureStarted();
		if (instance != null) {
			instance.addListener(taskname, listener, data, delay, duration);
		} else {
			LogTool.logErrorWithTag("SystemDaemonThread","SystemDaemonThread instance is null");
		}
	}

	public static void shutdown() {
		synchronized (SystemDaemon.class) {
			if (instance!=null){
				instance.requestStop();
				// After shutdown, the next schedule call creates a fresh daemon with an empty map.
				instance=null;
			}
		}
	}

	private HashMap<String, ListenerEntry> listeners = new HashMap<String, ListenerEntry>(
			3);

	private void notifyListeners() {
		synchronized (listeners) {
			long now = System.currentTimeMillis();

			for (Map.Entry<String, ListenerEntry> entry : listeners
					.entrySet()) {
				ListenerEntry time_to_run = entry.getValue();

				// Example: added at 1000 with delay 500. At 1600 diff is 600 ≥ 500, so it runs,
				// and the next run is due one interval after 1600.
				double diff = now - time_to_run.lastRun;
				// due, or the clock was set back
				if (diff < 0 || diff >= time_to_run.nextWait()) {
					LogTool.logDebugForObject(this, new StringBuilder()
							.append(listeners.size())
							.append("### execute listener \"")
							.append(time_to_run.key).append("\" ")
							.append(time_to_run.runCount)
							.toString());

					time_to_run.lastRun = now;
					time_to_run.runCount++;
					time_to_run.trigger();
				}
			}
			updateSleepTime();
		}
	}

	private void updateSleepTime() {
		// With nothing scheduled the loop sleeps an hour; addListener interrupts it to wake it
		// early.
		if (listeners.size() == 0) {
			sleepTime = 3600000;
			return;
		}
		long now = System.currentTimeMillis();
		long minSleepTime = -1;
		for (Map.Entry<String, ListenerEntry> entry : listeners
				.entrySet()) {
			ListenerEntry time_to_run = entry.getValue();
			// A lastRun in the future means the clock went back; notifyListeners runs such an
			// entry on its next pass, so poll again within 100 ms.
			if (time_to_run.lastRun > now) {
				minSleepTime = 100;
				continue;
			}
			long sleep = time_to_run.lastRun + time_to_run.nextWait() - now;
			if (sleep < 0) {
				minSleepTime = 100;
				continue;
			}
			if (minSleepTime < 0) {
				minSleepTime = sleep;
				continue;
			}
			if (sleep < minSleepTime) {
				minSleepTime = sleep;
				continue;
			}
		}
		// Example: entries due in 300 ms and 7200000 ms give 300; a single entry due in two hours
		// gives the 3600000 cap.
		sleepTime = Math.min(minSleepTime, 3600000);
		LogTool.logDebugForObject(this, "### sleep time: " + sleepTime + ":"
				+ (sleepTime == 3600000));
	}

	public void addListener(String taskname, Predicate<Object> listener, Object data,
			long delay, long duration) {
		if (listener == null) {
			LogTool.logErrorForObject(this,
					"Fail to add listener: listener is null");
			return;
		}
		// A non-positive interval is rejected; delay is not checked, and a delay of 0 makes the
		// first run happen on the next pass.
		if (duration <= 0) {
			LogTool.logErrorForObject(this,
					"Fail to add listener: duration <= 0: " + duration);
			return;
		}
		LogTool.logDebugForObject(this, "add system deamon listener: "
				+ taskname);
		synchronized (listeners) {
			// 应该只存在一个事件
			listeners.remove(taskname);
			ListenerEntry entry = new ListenerEntry();
			entry.key = taskname;
			entry.listener = listener;
			entry.data = data;
			entry.delay = delay;
			// lastRun starts at the time of adding, so the first run falls delay milliseconds
			// later.
			entry.lastRun = System.currentTimeMillis();
			entry.interval = duration;
			listeners.put(taskname, entry);
			updateSleepTime();
			// 打断休眠
			this.interrupt();
		}
	}

	/**
	 * 最简单的事件循环
	 */
	@Override
	public void run() {
		while (running) {
			notifyListeners();
			try {
				// A computed wait of zero skips sleeping and loops straight back to
				// notifyListeners.
				if (sleepTime > 0) {
					Thread.sleep(sleepTime);
				}
				else
				{
					LogTool.logDebugForObject(this, "Sleep time is less or equal to zero: "+sleepTime);
				}
			} catch (InterruptedException e) {
				// woken early to recompute the schedule
			}
		}
	}
}
