/*
 * Lets a caller cancel a started request and lets the running request poll for cancellation;
 * RequestExecutor sets exactly one of the two task fields.
 */
package com.ralnevio.v4.request;

import android.os.AsyncTask;

import com.ralnevio.v4.thread.AsyncTaskBase;

public class RequestHandle {
    AsyncTask asyncTask;
    AsyncTaskBase apiTask;

    public RequestHandle() {
        this.asyncTask = null;
        this.apiTask = null;
    }

    public void cancel(boolean cancel) {
        if (this.asyncTask != null) {
            this.asyncTask.cancel(cancel);
            this.asyncTask = null;
        }
        if (this.apiTask != null) {
            this.apiTask.cancel(cancel);
            this.apiTask = null;
        }
    }

    /**
     * With both fields null, as after cancel, this reports true; an ApiTask counts as cancelled
     * once isFinished() is true.
     */
    public boolean isCancelled() {
        if (this.asyncTask == null && this.apiTask == null) {
            return true;
        }
        if (this.asyncTask != null) {
            return this.asyncTask.isCancelled();
        }
        return this.apiTask != null ? this.apiTask.isFinished() : false;
    }
}
