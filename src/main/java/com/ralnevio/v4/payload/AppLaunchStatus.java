/*
 * Adds launchResult as a boolean entry to the fields AppStatus already writes.
 */
package com.ralnevio.v4.payload;

import android.os.Bundle;

public class AppLaunchStatus extends AppStatus
{
	public boolean launchResult = false;

	@Override
	public Bundle buildBundle()
	{
		Bundle bundle = super.buildBundle();
		
		putBoolean(bundle, "launchResult", launchResult);
		
		return bundle;
	}
}
