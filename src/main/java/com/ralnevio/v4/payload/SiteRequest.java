/*
 * Sends a single site id in a Bundle under the site_id key.
 */
package com.ralnevio.v4.payload;

import android.os.Bundle;

import com.ralnevio.v4.response.BaseRequest;

public class SiteRequest extends BaseRequest
{
	public String siteId = null;
	
	@Override
	public Bundle buildBundle()
	{
		Bundle bundle = createBundle(1);
		
		putString(bundle, "site_id", this.siteId);
		
		return bundle;
	}
}
