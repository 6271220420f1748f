/*
 * Writes the push, channel and request ids into a Bundle under snake_case keys; unset ids stay
 * null.
 */
package com.ralnevio.v4.payload;

import android.os.Bundle;

import com.ralnevio.v4.response.BaseRequest;

public class PushRequest extends BaseRequest
{
	public String pushId = null;
	public String channelId = null;
	public String requestId = null;

	@Override
	public Bundle buildBundle()
	{
		Bundle bundle = createBundle(3);
		
		putString(bundle, "push_id", this.pushId);
		putString(bundle, "channel_id", this.channelId);
		putString(bundle, "request_id", this.requestId);
		
		return bundle;
	}
}
