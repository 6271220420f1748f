/*
 * Runs one Request on the platform AsyncTask. doInBackground calls executeRequest on a worker
 * thread, which delegates to RequestExecutor.performRequest. onPostExecute then passes the
 * RequestResult to deliverResult on the main thread. The long fields hold timestamps of the
 * request and callback phases.
 */
package com.ralnevio.v4.request;

import android.os.AsyncTask;

class ApiAsyncTask extends AsyncTask {
    private final ResponseCallback callback;
    private final RequestHandle handle;
    private final Request request;
    long callbackEndTime;
    long callbackStartTime;
    long endTime;
    long startTime;

    ApiAsyncTask(Request request, ResponseCallback callback, RequestHandle handle) {
        super();
        this.request = request;
        this.callback = callback;
        this.handle = handle;
    }

    protected RequestResult executeRequest(Void... params) {
        this.startTime = System.currentTimeMillis();
        long delay = RequestExecutor.getDefaultDelay();
        // getDefaultDelay returns -1, so this sleep is skipped as the code stands.
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        RequestResult result = RequestExecutor.performRequest(this.request, this.callback, this.handle);
        this.endTime = System.currentTimeMillis();
        return result;
    }

    protected void deliverResult(RequestResult result) {
        // Nothing is reported when the callback or result is null or the task was cancelled;
        // otherwise exactly one callback runs, chosen in the order data, error, throwable, then a
        // generic failure.
        if (this.callback != null && result != null && !isCancelled()) {
            this.callbackStartTime = System.currentTimeMillis();
            if (result.data != null) {
                this.callback.onSuccess(result.data);
            } else if (result.error != null) {
                this.callback.onError(result.error);
            } else if (result.throwable != null) {
                this.callback.onFailure(result.throwable);
            } else {
                this.callback.onFailure(new Throwable("[null msg]"));
            }
            this.callbackEndTime = System.currentTimeMillis();
        }
    }

    protected Object doInBackground(Object... params) {
        // The cast holds because RequestExecutor starts the task with a Void[] as the varargs
        // array.
        return executeRequest((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        deliverResult((RequestResult) result);
    }
}
