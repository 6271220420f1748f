package com.telreto;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.telreto.bean.AdClient;
import com.telreto.bean.PointWallStyle;
import com.telreto.fragment.TaskFragment;

import java.util.LinkedHashMap;

/**
 * 积分墙：两个任务列表（TaskFragment）分页显示，列表加载后按服务器样式显示标题栏与内容。
 * intent extra client（AdClient）。
 */
public class PointsActivity extends PageViewActivity implements TaskFragment.OnLoadFinishListener {
	private AdClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setFragment runs inside super.onCreate and needs the client.
		client = (AdClient) getIntent().getSerializableExtra("client");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected LinkedHashMap<String, Fragment> setFragment() {
		LinkedHashMap<String, Fragment> fragments = new LinkedHashMap<String, Fragment>();
		fragments.put("应用任务", createTask(1));
		fragments.put("深度任务", createTask(2));
		return fragments;
	}

	private TaskFragment createTask(int tabIndex) {
		TaskFragment fragment = new TaskFragment();
		Bundle args = new Bundle();
		args.putInt("tabIndex", tabIndex);
		args.putSerializable("client", client);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void setTitle(TextView tv) {
		tv.setText("积分墙");
	}

	@Override
	public void onLoadFinish(PointWallStyle style) {
		titleBarLayout.setBackgroundColor(Color.parseColor(style.getBackground()));
		titleBarLayout.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.VISIBLE);
	}
}
