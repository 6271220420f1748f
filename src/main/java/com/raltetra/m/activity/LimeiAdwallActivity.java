package com.raltetra.m.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.limei.adwall.LimeiAdWallView;
import com.raltetra.browser.R;

/**
 * Hosts the Limei offer wall in the container of its layout.
 */
public class LimeiAdwallActivity extends Activity {

	/**
	 * The pid the wall is opened for; set before the activity starts.
	 */
	public static String a;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_limei_adwall);
		ViewGroup container = (ViewGroup) findViewById(R.id.layout);
		container.addView(new LimeiAdWallView(this, a));
	}
}
