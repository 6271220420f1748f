package com.telreto.bean;

/**
 * 积分墙样式
 */
public class PointWallStyle {
	/** 背景颜色，如 "#ff6600" */
	private String background;

	public String getBackground() {
		return background;
	}
}
