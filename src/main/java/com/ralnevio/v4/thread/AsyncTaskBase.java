/*
 * Imitates AsyncTask on a StoppableThread. execute cancels any earlier run, calls onPreExecute,
 * then starts a new thread that calls doInBackground through TaskRunnable. The result is posted
 * through a Handler created with the task, so onPostExecute runs on that handler's thread. It is
 * posted only if no cancel or later execute replaced the thread in the meantime.
 */
package com.ralnevio.v4.thread;

import android.os.Handler;
import android.os.Message;

abstract public class AsyncTaskBase<Params, Progress, Result> {
	Handler handler = new MessageHandler(this);

	final void runAndPost(Params... params) {
		// Captured before the work runs: if a cancel or re-execute replaces thread during
		// doInBackground, the comparison fails and the stale result is dropped.
		StoppableThread owner = thread;
		Result result = doInBackground(params);
		if (owner != null && owner == thread) {
			Message message = new Message();
			message.what = 0;
			message.obj = result;
			handler.sendMessage(message);
		}
	}

	abstract protected Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	String threadName = null;

	public void setThreadName(String name) {
		threadName = name;
	}

	StoppableThread thread = null;

	public void cancel(boolean isCanceled) {
		if (thread != null) {
			thread.requestStop();
			thread = null;
		}
		onCancelled();
	}

	protected void onCancelled() {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	public AsyncTaskBase<Params, Progress, Result> execute(Params... params) {
		// Stops any thread still running from an earlier execute, so only the newest run can post
		// a result.
		cancel(true);
		onPreExecute();
		thread = new StoppableThread(new TaskRunnable(this, params));
		if (threadName != null) {
			thread.setName(threadName);
		}
		thread.startIfNotAlive();
		return this;
	}

	public boolean isFinished() {
		// True before the first execute and after cancel; MessageHandler uses it to drop late
		// messages.
		return thread == null;
	}

}
