package com.ralnevio.v4.moregame;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

class ActionButtonBar extends LinearLayout {

	final AdBrowserView host;

	public ActionButtonBar(AdBrowserView host, Context context) {
		super(context);
		this.host = host;
		setOrientation(LinearLayout.VERTICAL);
		buildButtons(context);
	}

	private void buildButtons(Context context) {
		TextView localTextView1 = new TextView(context);
		localTextView1.setId(12347);
		localTextView1.setBackgroundDrawable(this.host.toolbar.getBackgroundDrawable());
		localTextView1.setHeight(this.host.dpToPx(50));
		localTextView1.setText("\u5728\u6d4f\u89c8\u5668\u4e2d\u6253\u5f00");
		localTextView1.setTextSize(20.0F);
		localTextView1.setGravity(17);
		localTextView1.setOnClickListener(this.host);
		TextView localTextView2 = new TextView(context);
		localTextView2.setId(12348);
		localTextView2.setBackgroundDrawable(this.host.toolbar.getBackgroundDrawable());
		localTextView2.setHeight(this.host.dpToPx(50));
		localTextView2.setText("\u53d6\u6d88");
		localTextView2.setTextSize(20.0F);
		localTextView2.setGravity(17);
		localTextView2.setOnClickListener(this.host);
		addView(localTextView1);
		addView(localTextView2);
	}
}
