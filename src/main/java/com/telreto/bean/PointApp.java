/*
 * Describes one app offered on a points wall: its title, rule text and percent, and its icon, file
 * and detail URLs. It also holds tracking URLs for download, install, uninstall and activation,
 * the points, an int state, a trade id, a name, and two flags for charging and for showing points.
 * Percent and points are strings, so callers have to parse them before doing any arithmetic.
 */
package com.telreto.bean;

public class PointApp {
	private String title;
	private String rule;
	private String percent;
	private String iconURL;
	private String id;
	private String fileURL;
	private String downloadedURL;
	private String installedAppURL;
	private String uninstalledAppURL;
	private String activatedAppURL;
	private String points;
	/**
	 * state is a plain int that starts at 0, and this class defines no named values for it.
	 */
	private int state;
	/**
	 * tradeId and the tracking URLs are kept exactly as given; nothing in this class builds or
	 * checks them.
	 */
	private String tradeId;
	private String detailAppURL;
	/**
	 * name and title are separate fields, and neither is filled from the other.
	 */
	private String name;
	
	/**
	 * Both flags default to false; their accessors are isCharging/setCharging and
	 * isShowPoint/setShowPoint.
	 */
	private boolean isCharging;
	private boolean isShowPoint;

	public String getActivatedAppURL() {
		return activatedAppURL;
	}

	public String getDetailAppURL() {
		return detailAppURL;
	}

	public String getDownloadedURL() {
		return downloadedURL;
	}

	public String getFileURL() {
		return fileURL;
	}

	public String getIconURL() {
		return iconURL;
	}

	public String getId() {
		return id;
	}

	public String getInstalledAppURL() {
		return installedAppURL;
	}

	public String getName() {
		return name;
	}

	public String getPercent() {
		return percent;
	}

	public String getPoints() {
		return points;
	}

	public String getRule() {
		return rule;
	}

	public int getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	public String getTradeId() {
		return tradeId;
	}

	public String getUninstalledAppURL() {
		return uninstalledAppURL;
	}

	public boolean isCharging() {
		return isCharging;
	}

	public boolean isShowPoint() {
		return isShowPoint;
	}

	public void setActivatedAppURL(String activatedAppURL) {
		this.activatedAppURL = activatedAppURL;
	}

	public void setCharging(boolean isCharging) {
		this.isCharging = isCharging;
	}

	public void setDetailAppURL(String detailAppURL) {
		this.detailAppURL = detailAppURL;
	}

	public void setDownloadedURL(String downloadedURL) {
		this.downloadedURL = downloadedURL;
	}

	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInstalledAppURL(String installedAppURL) {
		this.installedAppURL = installedAppURL;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setShowPoint(boolean isShowPoint) {
		this.isShowPoint = isShowPoint;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public void setUninstalledAppURL(String uninstalledAppURL) {
		this.uninstalledAppURL = uninstalledAppURL;
	}


}
