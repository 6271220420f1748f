/*
 * Defines the single callback that is invoked when a pull-to-refresh is triggered.
 */
package com.oblefen.uisdk.view.freshandfooter;

/**
 * 刷新回调
 */
public interface RefreshListener {
	public void onRefresh();
}
