/*
 * Parses site details from a response JSON object into public fields, and can export the non-null
 * ones as a map with site_-prefixed keys.
 */
package com.ralnevio.v4.payload;

import android.os.Bundle;

import com.ralnevio.v4.response.ResponseHandler;
import com.ralnevio.v4.tools.JsonTool;

import java.util.HashMap;

import org.json.JSONObject;

public class SiteInfo extends ResponseHandler
{
	public String id = null;
	public String name = null;
	public String domainOriginal = null;
	public String domain = null;
	public String title = null;
	public String logo = null;
	
	public boolean isSimulator = false;
	public String qq = null;
	
	
	@Override
	public void onSuccess() throws Exception
	{
		JSONObject jo = this.takePendingData();
		this.id = JsonTool.getJsonString(jo, "_id");
		this.name = JsonTool.getJsonString(jo, "name");
		this.domainOriginal = JsonTool.getJsonString(jo, "domain_original");
		this.domain = JsonTool.getJsonString(jo, "domain");
		this.title = JsonTool.getJsonString(jo, "title");
		
		JSONObject logoJson = JsonTool.getJsonObject(jo, "logo");
		this.logo = JsonTool.getJsonString(logoJson, "original");
		
		// isSimulator is the one parsed field that toMap leaves out.
		this.isSimulator = JsonTool.getJsonBoolean(jo, "is_simulator");
		this.qq = JsonTool.getJsonString(jo, "qq");
	}
	

	/**
	 * Null fields are left out rather than mapped to null. Example: a site with only id and name
	 * set yields a map of two entries, site_id and site_name.
	 */
	public HashMap<String, Object> toMap()
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		if (this.id != null) map.put("site_id", this.id);
		if (this.name != null) map.put("site_name", this.name);
		if (this.domainOriginal != null) map.put("site_domain_original", this.domainOriginal);
		if (this.domain != null) map.put("site_domain", this.domain);
		if (this.title != null) map.put("site_title", this.title);
		if (this.logo != null) map.put("site_logo", this.logo);
		if (this.qq != null) map.put("site_qq", this.qq);
		
		return map;
	}
	
	
	@Override
	public void onRequestFinished(String queryId, Bundle extra)
	{
		super.onRequestFinished(queryId, extra);
	}
}
