/*
 * Parses the version response into iOS and Android AppVersionInfo entries and persists the Android
 * entry through AppVersionTool. A missing platform object leaves its field untouched.
 */
package com.ralnevio.v4.payload;

import com.ralnevio.v4.response.ResponseHandler;
import com.ralnevio.v4.tools.AppVersionTool;
import com.ralnevio.v4.tools.JsonTool;
import com.ralnevio.v4.version.AppVersionInfo;

import org.json.JSONObject;

public class AppVersionResponse extends ResponseHandler
{
	public AppVersionInfo iosVersion;
	public AppVersionInfo androidVersion;
	
	
	@Override
	public void onSuccess() throws Exception
	{
		// When there is no pending data, nothing is parsed or saved.
		JSONObject jo = this.takePendingData();
		
		if (jo != null)
		{
			JSONObject joIos = JsonTool.getJsonObject(jo, "ios");
			JSONObject joAndroid = JsonTool.getJsonObject(jo, "android");
			
			if (joIos != null)
			{
				this.iosVersion = new AppVersionInfo();
				this.iosVersion.parseJson(joIos);
			}
			
			if (joAndroid != null)
			{
				this.androidVersion = new AppVersionInfo();
				this.androidVersion.parseJson(joAndroid);
			}
			
			// Only the Android entry is stored: latest and oldest codes, download URL and expiry
			// in one call, then the description in a second call.
			if (this.androidVersion != null)
			{
				AppVersionTool.saveVersionInfo(
					this.androidVersion.latestVersion,
					this.androidVersion.oldestVersion,
					this.androidVersion.downloadUrl,
					this.androidVersion.oldestExpireTimestamp);
				
				AppVersionTool.saveVersionDescription(this.androidVersion.latestVersionDescription);
			}
		}
	}
}
