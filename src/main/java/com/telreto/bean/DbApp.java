/*
 * Records one app delivered through an ad, as it is kept in storage. It holds the app's id, name
 * and package, its download file URL, the request id that led to it, and its install path and
 * dates. It also holds the install, uninstall and activation notice URLs, whether the app has been
 * activated once, its first and last open times, a trade id and an int state. Every Date field
 * stays null until it is set, so readers must check for null first.
 */
package com.telreto.bean;

import java.util.Date;

public class DbApp {
	private String id;
	private String appName;
	
	/**
	 * 下载的文件地址
	 */
	private String fileURL;
	
	/**
	 * 广告请求id
	 */
	private String requestId;
	

	/**
	 * 安装包名
	 */
	private String packageName;
	
	/**
	 * 安装地址
	 */
	private String installPath;
	
	/**
	 * 安装日期
	 */
	private Date installedDate;
	
	/**
	 * 下载日期
	 */
	private Date downloadDate;
	
	/**
	 * 安装成功通知地址
	 */
	private String installedURL;
	
	/**
	 * 卸载成功通知地址
	 */
	private String uninstalledURL;
	
	/**
	 * 激活应用通知地址
	 */
	private String activatedAppURL;
	
	/**
	 * 是否已经激活过
	 */
	private boolean isOnceActivate;
	
	/**
	 * 应用最后打开时间
	 */
	private Date lastOpenTime;
	
	/**
	 * firstOpenTime sits beside lastOpenTime, and neither is ever updated from the other here.
	 */
	private Date firstOpenTime;
	
	
	private String tradeId;
	
	/**
	 * state is a plain int that starts at 0; this class gives no named values for it.
	 */
	private int state;

	public String getActivatedAppURL() {
		return activatedAppURL;
	}


	public String getAppName() {
		return appName;
	}


	public Date getDownloadDate() {
		return downloadDate;
	}


	public String getFileURL() {
		return fileURL;
	}


	public Date getFirstOpenTime() {
		return firstOpenTime;
	}


	public String getId() {
		return id;
	}


	public String getInstallPath() {
		return installPath;
	}


	public Date getInstalledDate() {
		return installedDate;
	}


	public String getInstalledURL() {
		return installedURL;
	}


	public Date getLastOpenTime() {
		return lastOpenTime;
	}


	public String getPackageName() {
		return packageName;
	}


	public String getRequestId() {
		return requestId;
	}


	public int getState() {
		return state;
	}


	public String getTradeId() {
		return tradeId;
	}


	public String getUninstalledURL() {
		return uninstalledURL;
	}


	/**
	 * isOnceActivate defaults to false; it is read with isOnceActivate and written with
	 * setOnceActivate.
	 */
	public boolean isOnceActivate() {
		return isOnceActivate;
	}


	public void setActivatedAppURL(String activatedAppURL) {
		this.activatedAppURL = activatedAppURL;
	}


	public void setAppName(String appName) {
		this.appName = appName;
	}


	public void setDownloadDate(Date downloadDate) {
		this.downloadDate = downloadDate;
	}


	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}


	public void setFirstOpenTime(Date firstOpenTime) {
		this.firstOpenTime = firstOpenTime;
	}


	public void setId(String id) {
		this.id = id;
	}


	public void setInstallPath(String installPath) {
		this.installPath = installPath;
	}


	public void setInstalledDate(Date installedDate) {
		this.installedDate = installedDate;
	}


	public void setInstalledURL(String installedURL) {
		this.installedURL = installedURL;
	}


	public void setLastOpenTime(Date lastOpenTime) {
		this.lastOpenTime = lastOpenTime;
	}


	public void setOnceActivate(boolean isOnceActivate) {
		this.isOnceActivate = isOnceActivate;
	}


	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}


	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}


	public void setState(int state) {
		this.state = state;
	}


	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}


	public void setUninstalledURL(String uninstalledURL) {
		this.uninstalledURL = uninstalledURL;
	}
}
