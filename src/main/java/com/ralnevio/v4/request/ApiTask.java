/*
 * Follows the same request flow as ApiAsyncTask but is built on the project's AsyncTaskBase.
 * doInBackground runs executeRequest, which delegates to RequestExecutor.performRequest, and
 * onPostExecute hands the RequestResult to deliverResult. The RequestHandle shared with
 * RequestExecutor reads isFinished() on this task to decide whether the request counts as
 * cancelled.
 */
package com.ralnevio.v4.request;

import com.ralnevio.v4.thread.AsyncTaskBase;

class ApiTask extends AsyncTaskBase {
    private final ResponseCallback callback;
    private final RequestHandle handle;
    private final Request request;
    long callbackEndTime;
    long callbackStartTime;
    long endTime;
    long startTime;

    ApiTask(Request request, ResponseCallback callback, RequestHandle handle) {
        super();
        this.request = request;
        this.callback = callback;
        this.handle = handle;
    }

    protected RequestResult executeRequest(Void... params) {
        this.startTime = System.currentTimeMillis();
        long delay = RequestExecutor.getDefaultDelay();
        // getDefaultDelay returns -1, so no sleep occurs as the code stands.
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

    @Override
    protected Object doInBackground(Object... params) {
        return executeRequest((Void[]) params);
    }

    protected void deliverResult(RequestResult result) {
        // Delivery is skipped when the callback or result is null or isFinished() reports true;
        // otherwise exactly one callback fires, checked in the order data, error, throwable, then
        // a generic "[null msg]" failure.
        if (this.callback != null && result != null && !isFinished()) {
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

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((RequestResult) result);
    }
}
