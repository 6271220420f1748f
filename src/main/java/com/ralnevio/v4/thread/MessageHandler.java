/*
 * Delivers AsyncTaskBase messages on the handler's thread. A message with what 0 carries a result
 * for onPostExecute, and what 1 carries an Object array for onProgressUpdate. Messages that arrive
 * once the task reports finished are dropped.
 */
package com.ralnevio.v4.thread;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final AsyncTaskBase owner;

	MessageHandler(AsyncTaskBase parent) {
		super();
		owner = parent;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (owner.isFinished())
			return;
		Object result = msg.obj;
		switch (msg.what) {
		case 0:
			if (result == null)
				owner.onPostExecute(null);
			else
				owner.onPostExecute(result);
			break;
		case 1:
			if (result == null)
				owner.onProgressUpdate(null);
			else {
				Object[] valus = (Object[]) result;
				owner.onProgressUpdate(valus);
			}
			break;
		}
	}
}
