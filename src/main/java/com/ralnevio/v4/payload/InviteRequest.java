/*
 * Holds the fields of the version request built by UpdateChecker.checkUpdate and writes them to a
 * Bundle under keys such as site_id and invite_short_url.
 */
package com.ralnevio.v4.payload;

import android.os.Bundle;

import com.ralnevio.v4.response.BaseRequest;

public class InviteRequest extends BaseRequest
{
	public String siteId = null;
	public String inviteShortUrl = null;
	public String market = null;
	public String pid = null;
	/**
	 * Sent as 0 when not set.
	 */
	public long version = 0;
	
	
	@Override
	public Bundle buildBundle()
	{
		Bundle bundle = createBundle(1);
		
		putLong(bundle, "version", this.version);
		putString(bundle, "site_id", this.siteId);
		putString(bundle, "invite_short_url", this.inviteShortUrl);
		putString(bundle, "market", this.market);
		putString(bundle, "pid", this.pid);
		
		return bundle;
	}
}
