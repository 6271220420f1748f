/*
 * Builds and starts API requests. request wraps an optional progress listener and builds a POST
 * ApiRequest. execute then starts either an ApiTask or an ApiAsyncTask that shares a new
 * RequestHandle, which is returned so the caller can cancel. The task later calls performRequest
 * on its worker, which runs the request and folds the outcome into a RequestResult.
 */
package com.ralnevio.v4.request;

import android.os.Bundle;

import com.ralnevio.v4.adapter.Throttler;
import com.ralnevio.v4.util2.ResponseHandler;
import com.ralnevio.v4.util2.StatusException;

import java.io.File;
import java.util.Map;

public class RequestExecutor {
    /**
     * The method is always "POST" here, so ApiRequest takes its upload branch.
     */
    private static <T extends ResponseHandler> Request<T> createPost(ApiPathTool path, String apiPath, Bundle parameters, Map<String, File> files, Throttler throttler, T fallback) throws StatusException {
        return createRequest(path, "POST", apiPath, parameters, files, throttler, fallback);
    }

    private static <T extends ResponseHandler> Request<T> createRequest(ApiPathTool path, String method, String apiPath, Bundle parameters, Map<String, File> files, Throttler throttler, T fallback) throws StatusException {
        return new ApiRequest(apiPath, parameters, path, method, files, throttler, fallback);
    }

    private static <T extends ResponseHandler> RequestHandle execute(boolean useApiAsyncTask, Request<T> command, ResponseCallback<T> listener) {
        // The handle is created before the task and shared with it, and holds the task before it
        // starts, so the request can poll isCancelled() while it runs.
        RequestHandle command2 = new RequestHandle();
        if (useApiAsyncTask) {
            ApiTask task = new ApiTask(command, listener, command2);
            task.setThreadName("API");
            command2.apiTask = task;
            task.execute(new Void[0]);
        } else {
            ApiAsyncTask task2 = new ApiAsyncTask(command, listener, command2);
            command2.asyncTask = task2;
            task2.execute(new Void[0]);
        }
        return command2;
    }

    public static <T extends ResponseHandler> RequestHandle request(boolean useApiAsyncTask, ApiPathTool path, String apiPath, Bundle parameters, Map<String, File> files, Throttler throttler, ResponseCallback<T> listener, T fallback) {
        RequestHandle execute;
        // Without a throttler, null goes through as the progress listener; otherwise the upload
        // reports to a ProgressForwarder, which relays through a ProgressHandler to the caller's
        // throttler.
        if (throttler == null) {
            execute = execute(useApiAsyncTask, createPost(path, apiPath, parameters, files, throttler, fallback), listener);
        } else {
            ProgressHandler progressHandler = new ProgressHandler(throttler);
            execute = execute(useApiAsyncTask, createPost(path, apiPath, parameters, files, new ProgressForwarder(throttler, progressHandler), fallback), listener);
        }
        return execute;
    }

    /**
     * Returns -1, so the tasks' delay > 0 check never sleeps.
     */
    static final long getDefaultDelay() {
        return -1L;
    }

    /**
     * Exactly one of data, error or throwable ends up set. A null result becomes a "Null Data"
     * throwable, and a StatusException becomes error. Any other Throwable whose direct cause is a
     * StatusException, such as a RuntimeException wrapping one, is unwrapped into error. Anything
     * else stays as throwable.
     */
    static <T extends ResponseHandler> RequestResult<T> performRequest(Request<T> command, ResponseCallback<T> listener, RequestHandle command2) {
        RequestResult<T> result = new RequestResult();
        try {
            result.data = command.execute(command2);
            if (result.data == null) {
                result.throwable = new Throwable("Null Data");
            }
        } catch (StatusException e) {
            result.error = e;
        } catch (Throwable e2) {
            if (e2.getCause() == null || !(e2.getCause() instanceof StatusException)) {
                result.throwable = e2;
            } else {
                result.error = (StatusException) e2.getCause();
            }
        }
        return result;
    }
}
