/*
 * Writes the type, tag, msg and md5 fields into a Bundle under keys of the same names for a report
 * request.
 */
package com.ralnevio.v4.payload;

import android.os.Bundle;

import com.ralnevio.v4.response.BaseRequest;

public class ReportRequest extends BaseRequest
{
	public String type = null;
	public String tag = null;
	public String msg = null;
	public String md5 = null;
	
	public String extraInfo = null;

	@Override
	public Bundle buildBundle()
	{
		Bundle bundle = createBundle(4);
		
		putString(bundle, "type", this.type);
		putString(bundle, "tag", this.tag);
		putString(bundle, "msg", this.msg);
		putString(bundle, "md5", this.md5);
		
		return bundle;
	}
}
