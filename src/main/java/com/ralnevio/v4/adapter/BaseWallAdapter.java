package com.ralnevio.v4.adapter;

import android.app.Activity;
import android.os.Bundle;

/**
 * One offer wall behind a channel code: init binds the SDK to the user (pid), show opens the wall,
 * close ends the SDK's session. AdLauncher calls init before the first show and again when the pid
 * changes.
 */
public abstract class BaseWallAdapter {
	public abstract boolean init(Activity activity, String name, String pid, Bundle params);

	public abstract boolean show(Activity activity, String name, String pid, Bundle params) throws Exception;

	public abstract boolean close(Activity activity, String name);
}
