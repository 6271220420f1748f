/*
 * Tracks one downloaded app: its id, name and package, the ad request id, an uninstall URL and an
 * install date. Every field starts null and is filled only through its setter.
 */
package com.telreto.bean;

import java.util.Date;

public class DownloadAppInfo {
	private String id;
	
	private String appName;
	
	private String packageName;
	
	/**
	 * 广告请求id
	 */
	private String requestId;
	
	/**
	 * 卸载URL地址
	 */
	private String unstallURL;
	
	/**
	 * 安装时间
	 */
	private Date installDate;
	
	public String getAppName() {
		return appName;
	}
	public String getId() {
		return id;
	}
	public Date getInstallDate() {
		return installDate;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getRequestId() {
		return requestId;
	}
	public String getUnstallURL() {
		return unstallURL;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * installDate stays null until setInstallDate is called; the URL field is spelled unstallURL,
	 * and its accessors keep that spelling.
	 */
	public void setInstallDate(Date installDate) {
		this.installDate = installDate;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public void setUnstallURL(String unstallURL) {
		this.unstallURL = unstallURL;
	}
	
}
