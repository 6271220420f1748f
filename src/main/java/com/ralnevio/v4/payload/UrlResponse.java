/*
 * Reads the "url" string from the response JSON into the public url field when the request
 * succeeds.
 */
package com.ralnevio.v4.payload;

import com.ralnevio.v4.response.ResponseHandler;
import com.ralnevio.v4.tools.JsonTool;

import org.json.JSONObject;

public class UrlResponse extends ResponseHandler
{
	public String url = null;
	
	@Override
	public void onSuccess() throws Exception
	{
		JSONObject jo = this.takePendingData();
		this.url = JsonTool.getJsonString(jo, "url");
	}
}
