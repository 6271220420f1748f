/*
 * Passes an ad's data as one Serializable object, so it can be placed in an Android Intent extra.
 * It holds tracking URLs for activation, download, install and uninstall, the downloadable file
 * URL, a detail page URL and a background value. It also holds the app ad id, the ad id, the
 * request id and an int state.
 */
package com.telreto.bean;

import java.io.Serializable;

/**
 * 用于传递广告信息
 */
public class IntentData implements Serializable {

	/**
	 * An explicit version id keeps serialized instances readable as long as it stays the same.
	 * Changing it makes older serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 4463537451422863686L;

	/**
	 * 激活地址
	 */
	private String activatedAppURL;

	/**
	 * 下载地址
	 */
	private String downloadAppURL;

	/**
	 * 安装地址
	 */
	private String installedAppURL;

	/**
	 * background is stored as a string, not as an int colour as in AdStyle.
	 */
	private String background;

	/**
	 * 卸载地址
	 */
	private String uninstalledAppURL;

	/**
	 * 下载的文件地址
	 */
	private String fileURL;

	/**
	 * 详情页面地址
	 */
	private String detailUrl;

	/**
	 * 应用广告id
	 */
	private String appId;
	/**
	 * 广告id
	 */
	private String id;
	
	/**
	 * 广告请求id
	 */
	private String requestId;
	
	/**
	 * 广告状态
	 */
	private int state;

	public String getActivatedAppURL() {
		return activatedAppURL;
	}
	public String getAppId() {
		return appId;
	}
	public String getBackground() {
		return background;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public String getDownloadAppURL() {
		return downloadAppURL;
	}
	public String getFileURL() {
		return fileURL;
	}
	public String getId() {
		return id;
	}
	public String getInstalledAppURL() {
		return installedAppURL;
	}
	public String getRequestId() {
		return requestId;
	}
	/**
	 * Returns 0 when setState has never been called.
	 */
	public int getState() {
		return state;
	}
	public String getUninstalledAppURL() {
		return uninstalledAppURL;
	}
	public void setActivatedAppURL(String activatedAppURL) {
		this.activatedAppURL = activatedAppURL;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setBackground(String background) {
		this.background = background;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public void setDownloadAppURL(String downloadAppURL) {
		this.downloadAppURL = downloadAppURL;
	}
	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInstalledAppURL(String installedAppURL) {
		this.installedAppURL = installedAppURL;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUninstalledAppURL(String uninstalledAppURL) {
		this.uninstalledAppURL = uninstalledAppURL;
	}

}
