/*
 * Groups the display settings of one ad: background and text colours, whether it closes itself and
 * after what period, the pop-up and multi-image switch animation types, the auto-refresh period,
 * and whether a close button shows. The constructor sets all of them at once, and the setters
 * change them one by one afterwards.
 */
package com.telreto.bean;

import java.io.Serializable;

/**
 * 广告样式数据
 *
 */
public class AdStyle implements Serializable{
	/**
	 * 背景颜色
	 */
	private int backgroundColor;
	
	/**
	 * 是否自动关闭广告
	 */
	private boolean isAutoColse;
	
	/**
	 * 自动关闭时间周期
	 */
	private int closeduration;
	
	/**
	 * 广告弹出动画类型
	 */
	private int popAnimType;

	/**
	 * 广告自动转换时间周期
	 */
	private int autoRefreshDuration;
	
	/**
	 * 文字颜色
	 */
	private int textColor;
	/**
	 * 是否显示关闭按钮
	 */
	private boolean isShowCloseBtn;
	
	/**
	 * 多图切换动画
	 */
	private int switchAnimType;
	
	/**
	 * This is the only constructor the class declares, so every instance needs all eight values in
	 * this order. The two booleans come second and seventh, so arguments of the same type that are
	 * swapped still compile without any warning.
	 */
	public AdStyle(int backgroundColor,boolean isAutoColse,int closeduration,int popAnimType,
			   int autoRefreshDuration,int textColor,boolean isShowCloseBtn,int switchAnimType){
		this.backgroundColor = backgroundColor;
		this.isAutoColse = isAutoColse;
		this.closeduration = closeduration;
		this.popAnimType = popAnimType;
		this.autoRefreshDuration = autoRefreshDuration;
		this.textColor = textColor;
		this.isShowCloseBtn = isShowCloseBtn;
		this.switchAnimType = switchAnimType;
	}
	public int getAutoRefreshDuration() {
		return autoRefreshDuration;
	}
	public int getBackgroundColor() {
		return backgroundColor;
	}
	public int getCloseduration() {
		return closeduration;
	}
	public int getPopAnimType() {
		return popAnimType;
	}

	public int getSwitchAnimType() {
		return switchAnimType;
	}
	public int getTextColor() {
		return textColor;
	}
	/**
	 * For the is-prefixed boolean fields, the getters keep the field name and the setters drop the
	 * is, as with isAutoColse and setAutoColse.
	 */
	public boolean isAutoColse() {
		return isAutoColse;
	}
	public boolean isShowCloseBtn() {
		return isShowCloseBtn;
	}

	public void setAutoColse(boolean isAutoColse) {
		this.isAutoColse = isAutoColse;
	}
	public void setAutoRefreshDuration(int autoRefreshDuration) {
		this.autoRefreshDuration = autoRefreshDuration;
	}
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public void setCloseduration(int closeduration) {
		this.closeduration = closeduration;
	}
	public void setPopAnimType(int popAnimType) {
		this.popAnimType = popAnimType;
	}
	public void setShowCloseBtn(boolean isShowCloseBtn) {
		this.isShowCloseBtn = isShowCloseBtn;
	}

	public void setSwitchAnimType(int switchAnimType) {
		this.switchAnimType = switchAnimType;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
}
