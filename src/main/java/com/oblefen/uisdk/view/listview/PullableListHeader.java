/*
 * Provides the concrete pull header for PullableListView. It inflates the header layout and maps
 * header states onto the list's LoadingView: refreshing starts its animation, and the pull and
 * loaded states stop it.
 */
package com.oblefen.uisdk.view.listview;

import android.content.Context;
import android.view.View;

import com.oblefen.uisdk.R;
import com.oblefen.uisdk.view.LoadingView;

class PullableListHeader extends PullHeaderBase {
	final PullableListView listView;

	PullableListHeader(PullableListView listView, Context context) {
		super(context);
		this.listView = listView;
		// 内容视图在父类构造时已加入，此时再绑定加载视图
		this.listView.loadingView = (LoadingView) findViewById(R.id.loadingView);
	}

	@Override
	public View getContentView() {
		// Inflated with no parent; PullHeaderBase sets its layout params when adding it.
		View view = inflate(this.getContext(), R.layout.view_pullable_listview_header, null);
		return view;
	}

	@Override
	public void setState(int state) {
		if (state == PullHeaderBase.REFRESHING) {
			this.listView.loadingView.start();
		} else if (state == PullHeaderBase.PULL_TO_REFRESH) {
			this.listView.loadingView.stop();
		} else if (state == PullHeaderBase.LOADED) {
			this.listView.loadingView.stop();
		}
	}
}
