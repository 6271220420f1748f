package com.telreto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telreto.bean.PointApp;
import com.telreto.bean.PointWall;
import com.telreto.util.ImageFetcher;
import com.telreto.util.StringUtils;

/**
 * 积分墙列表的一行：图标、名称、说明、积分与状态
 */
public class WallItem {
	private final Context context;
	private final View convertView;
	private final PointWall pointWall;
	private final float density;

	public WallItem(Context context, View convertView, PointWall pointWall) {
		this.context = context;
		this.convertView = convertView;
		this.pointWall = pointWall;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	private int dipToPx(int dip) {
		return Math.round(dip * density);
	}

	public View dataBindView(ImageFetcher imageFetcher, PointApp app) {
		Holder holder;
		View view = convertView;
		if (view == null || !(view.getTag() instanceof Holder)) {
			holder = new Holder();
			view = createView(holder);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		imageFetcher.loadImage(app.getIconURL(), holder.icon);
		holder.name.setText(app.getName());
		holder.title.setText(app.getTitle());
		holder.rule.setText(app.getRule());
		if (app.isShowPoint()) {
			holder.points.setVisibility(View.VISIBLE);
			holder.points.setText("+" + app.getPoints());
		} else {
			holder.points.setVisibility(View.GONE);
		}
		holder.state.setText(stateText(app));
		return view;
	}

	private String stateText(PointApp app) {
		switch (app.getState()) {
		case -1:
			return "重试";
		case 1:
			return "安装";
		case 2:
			return "已安装";
		case 3:
			return StringUtils.isEmpty(app.getPercent()) ? "下载中" : app.getPercent();
		case 4:
			return "已完成";
		case 5:
			return "等待下载";
		default:
			return "下载";
		}
	}

	private View createView(Holder holder) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundColor(Color.WHITE);
		row.setPadding(dipToPx(8), dipToPx(8), dipToPx(8), dipToPx(8));

		holder.icon = new ImageView(context);
		holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		row.addView(holder.icon, new LinearLayout.LayoutParams(dipToPx(48), dipToPx(48)));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(dipToPx(8), 0, dipToPx(8), 0);
		holder.name = new TextView(context);
		holder.name.setTextSize(16);
		holder.name.setTypeface(Typeface.DEFAULT_BOLD);
		holder.name.setTextColor(Color.parseColor("#333333"));
		holder.name.setSingleLine(true);
		texts.addView(holder.name);
		holder.title = new TextView(context);
		holder.title.setTextSize(13);
		holder.title.setTextColor(Color.parseColor("#666666"));
		holder.title.setSingleLine(true);
		texts.addView(holder.title);
		holder.rule = new TextView(context);
		holder.rule.setTextSize(12);
		holder.rule.setTextColor(Color.parseColor("#999999"));
		texts.addView(holder.rule);
		row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

		LinearLayout right = new LinearLayout(context);
		right.setOrientation(LinearLayout.VERTICAL);
		right.setGravity(Gravity.CENTER_HORIZONTAL);
		holder.points = new TextView(context);
		holder.points.setTextSize(14);
		holder.points.setTextColor(Color.parseColor("#ff6600"));
		right.addView(holder.points);
		holder.state = new TextView(context);
		holder.state.setTextSize(13);
		holder.state.setTextColor(Color.WHITE);
		holder.state.setGravity(Gravity.CENTER);
		holder.state.setPadding(dipToPx(8), dipToPx(4), dipToPx(8), dipToPx(4));
		holder.state.setBackgroundColor(Color.parseColor(pointWall.getStyle().getBackground()));
		right.addView(holder.state);
		row.addView(right);
		return row;
	}

	static class Holder {
		ImageView icon;
		TextView name;
		TextView title;
		TextView rule;
		TextView points;
		TextView state;
	}
}
