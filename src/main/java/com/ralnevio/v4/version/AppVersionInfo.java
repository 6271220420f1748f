/*
 * Holds one platform's version data parsed from JSON. A download URL is read only for the
 * "android" os.
 */
package com.ralnevio.v4.version;

import com.ralnevio.v4.tools.AppVersionTool;
import com.ralnevio.v4.tools.JsonTool;

import org.json.JSONObject;

public class AppVersionInfo
{
	public String os;
	public long latestVersion;
	public String latestVersionDescription;
	public long oldestVersion;
	public String downloadUrl;
	public long oldestExpireTimestamp;
	
	// Accepts either a dotted version string or a numeric version code
	private long parseVersion(JSONObject jo, String key)
	{
		long version = 0;
		String versionText = JsonTool.getJsonString(jo, key);
		// Example: "1.2.3" contains a dot and goes to AppVersionTool.parseVersionCode, while "123"
		// or a JSON number is read with getJsonLong.
		if (versionText != null && versionText.indexOf(".") >= 0)
		{
			version = AppVersionTool.parseVersionCode(versionText);
		}
		else
		{
			version = JsonTool.getJsonLong(jo, key);
		}
		
		return version;
	}
	

	public void parseJson(JSONObject jo) throws Exception
	{
		this.os = JsonTool.getJsonString(jo, "os");
		this.latestVersion = parseVersion(jo, "latest_version");
		this.latestVersionDescription = JsonTool.getJsonString(jo, "latest_version_description");
		this.oldestVersion = parseVersion(jo, "oldest_version");
		this.oldestExpireTimestamp = JsonTool.getJsonLong(jo, "oldest_expire_timestamp");
		
		// For any other os value, downloadUrl keeps its earlier value, which is null on a new
		// object.
		if ("android".equals(this.os))
		{
			this.downloadUrl = JsonTool.getJsonString(jo, "download_url");
		}
	}
}
