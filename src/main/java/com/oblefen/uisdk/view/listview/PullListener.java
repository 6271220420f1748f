/*
 * Defines the callback fired once per refresh when PullableListView enters its refreshing state.
 */
package com.oblefen.uisdk.view.listview;

/**
 * 下拉刷新回调
 */
public interface PullListener {
	public void onRefresh();
}
