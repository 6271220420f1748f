package com.telreto;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的“加载更多”
 */
public class FooterItem {

	public static View getInstace(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout footer = new LinearLayout(context);
		footer.setOrientation(LinearLayout.HORIZONTAL);
		footer.setGravity(Gravity.CENTER);
		int padding = Math.round(10 * density);
		footer.setPadding(padding, padding, padding, padding);
		ProgressBar progressBar = new ProgressBar(context);
		int size = Math.round(20 * density);
		footer.addView(progressBar, new LinearLayout.LayoutParams(size, size));
		TextView text = new TextView(context);
		text.setText("正在加载...");
		text.setTextColor(Color.parseColor("#666666"));
		text.setPadding(padding, 0, 0, 0);
		footer.addView(text);
		return footer;
	}
}
