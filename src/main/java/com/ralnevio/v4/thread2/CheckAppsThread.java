/*
 * Loops forever on a named thread. It sleeps one minute per pass when SdkConfig.enabled is true
 * and three hours (10,800,000 ms) otherwise, then logs. Only an InterruptedException from sleep
 * ends the loop.
 */
package com.ralnevio.v4.thread2;

import com.ralnevio.v4.thread.StoppableThread;
import com.ralnevio.v4.tools.LogTool;
import com.oblefen.sdk.SdkConfig;

public class CheckAppsThread extends StoppableThread
{
	@Override
	protected void onRun() throws InterruptedException
	{
		setName("JfqCheckAppsThread");
		
		while (true)
		{
			if (SdkConfig.enabled)
			{
				sleep(60 * 1000); // 1分钟
			}
			else
			{
				sleep(60 * 60 * 1000 * 3); // 3小时
			}
			
			LogTool.logDebug("JfqCheckAppsThread");
		}
	}
}
