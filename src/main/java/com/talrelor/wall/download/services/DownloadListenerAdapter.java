/*
 * Forwards each task lifecycle callback to the matching handler method of the owning
 * DownloadManager.
 */
package com.talrelor.wall.download.services;

final class DownloadListenerAdapter implements DownloadTaskListener {
    final DownloadManager manager;

    DownloadListenerAdapter(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onTaskReady(DownloadTask task) {

        manager.handleTaskReady(task);
    }

    @Override
    public final void onTaskDone(DownloadTask task) {

        manager.handleTaskDone(task);
    }

    @Override
    public final void onTaskRemoved(DownloadTask task) {
        manager.handleTaskRemoved(task);
        // After the manager has handled the removal, the task is taken out of activeTasks if
        // present. This frees one of the five slots that TaskQueue.take checks.
        if (manager.activeTasks.contains(task))
            manager.activeTasks.remove(task);
    }
}
