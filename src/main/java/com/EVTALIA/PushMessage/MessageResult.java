package com.EVTALIA.PushMessage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.EVTALIA.stats.AdStatsReporter;

/**
 * 点击推送消息后打开：报告点击，打开消息的链接
 */
public class MessageResult extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getString("url") != null) {
			new AdStatsReporter().report(this, bundle.getString("appname"),
					bundle.getString("key"));
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("url"))));
		}
		finish();
	}
}
