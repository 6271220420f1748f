package com.telreto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.TextView;

/**
 * 积分规则说明
 */
public class RuleExplainDialog extends Dialog {

	public RuleExplainDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		int padding = Math.round(16 * density);
		TextView text = new TextView(context);
		text.setPadding(padding, padding, padding, padding);
		text.setBackgroundColor(Color.WHITE);
		text.setTextColor(Color.parseColor("#333333"));
		text.setText("积分规则\n\n下载并安装列表中的应用，按每项的说明完成任务后获得相应积分。");
		setContentView(text);
		setCanceledOnTouchOutside(true);
	}
}
