/*
 * First-in, first-out list of pending DownloadTasks with synchronized add, remove, size and
 * indexed get. A consumer calls take to get the next task to run. take hands out work only while
 * the manager's activeTasks holds fewer than five entries.
 */
package com.talrelor.wall.download.services;

import java.util.LinkedList;
import java.util.Queue;

final class TaskQueue {
    final DownloadManager manager;

    public TaskQueue(DownloadManager manager) {
        this.manager = manager;
        pending = new LinkedList();
    }

    private Queue pending;

    // Blocks until fewer than five tasks are active and a queued task is available.
    public final DownloadTask take() {

        while (true) {
            // The limit is checked once a second by polling, and the check is made outside the
            // lock.
            if (manager.activeTasks.size() < 5) {
                DownloadTask task;
                synchronized (this) {
                    task = (DownloadTask) this.pending.poll();
                }
                if (task != null)
                    return task;
            }

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // An interrupt is printed and the loop continues, so take returns only with a
                // task.
                e.printStackTrace();
            }
        }
    }

    public final synchronized DownloadTask get(int index) {
        // An index at or beyond the size returns null instead of throwing.
        if (index >= size()) {
            return null;
        } else {
            // The cast holds because the constructor always creates pending as a LinkedList.
            return (DownloadTask) ((LinkedList) this.pending).get(index);
        }
    }

    public final synchronized void add(DownloadTask task) {
        pending.offer(task);
    }

    public final synchronized int size() {
        return pending.size();
    }

    public final synchronized boolean remove(DownloadTask task) {
        return this.pending.remove(task);
    }
}
