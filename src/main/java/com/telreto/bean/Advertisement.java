/*
 * Describes one advertised item: its type and id, app name, token, package name, title, icon and
 * image URLs, and description. It also holds the file to download with its MIME type, a cache file
 * path, a content URL, and six tracking URLs for exposure, click, download start, install,
 * uninstall and activation. Every field is public and also has a getter and setter, so direct
 * field writes and setter calls change the same state.
 */
package com.telreto.bean;

import java.io.Serializable;

/**
 * Any field may be null until it is assigned, whether through the public field or through its
 * setter.
 */
public class Advertisement  implements Serializable{
	/**
	 * 广告类型
	 */
	public String adType;
	/**
	 * 广告id
	 */
	public String id;
	
	/**
	 * 广告应用名称
	 */
	public String appName ;
	
	/**
	 * token
	 */
	public String token;
	
	/**
	 * 安装包名字
	 */
	public String pakageName;
	/**
	 * 广告标题
	 */
	public String title;
	
	/**
	 * 图标路径
	 */
	public String iconURL;
	
	/**
	 * 图片url
	 */
	public String imgURL;
	/**
	 * 广告描述
	 */
	public String content;
	

	/**
	 * 文件类型
	 */
	public String mime;
	/**
	 * 下载的文件地址
	 */
	public String fileURL;
	
	/**
	 * 缓存文件路径
	 */
	public String cacheFilePath;
	
	/**
	 * 内容地址
	 */
	public String contentURL;
	
	/**
	 * 广告显示监测
	 */
	public String monitorExposeURL;
	
	/**
	 * 广告点击监测
	 */
	public String monitorClickURL;
	
	/**
	 * 广告开始下载监测
	 */
	public String monitorDownloadedURL;
	
	/**
	 * 广告安装监测
	 */
	public String monitorInstalledAppURL;
	
	/**
	 * 广告卸载监测
	 */
	public String monitorUninstalledAppURL;
	
	/**
	 * 广告激活监测
	 */
	public String monitorActivatedAppURL;
	
	public String getAdType() {
		return adType;
	}
	public String getAppName() {
		return appName;
	}
	/**
	 * cacheFilePath and fileURL are independent fields; setting one never updates the other.
	 */
	public String getCacheFilePath() {
		return cacheFilePath;
	}
	public String getContent() {
		return content;
	}
	
	public String getContentURL() {
		return contentURL;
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
	public String getImgURL() {
		return imgURL;
	}
	
	/**
	 * mime is kept as a free string, and nothing here checks it against fileURL.
	 */
	public String getMime() {
		return mime;
	}
	/**
	 * The six monitor getters return the stored strings unchanged; nothing in this class sends any
	 * request to them.
	 */
	public String getMonitorActivatedAppURL() {
		return monitorActivatedAppURL;
	}
	public String getMonitorClickURL() {
		return monitorClickURL;
	}
	public String getMonitorDownloadedURL() {
		return monitorDownloadedURL;
	}
	public String getMonitorExposeURL() {
		return monitorExposeURL;
	}
	public String getMonitorInstalledAppURL() {
		return monitorInstalledAppURL;
	}
	public String getMonitorUninstalledAppURL() {
		return monitorUninstalledAppURL;
	}
	/**
	 * The package name field and its accessors are spelled pakageName, so any mapping of this
	 * class by field or property name must use that spelling.
	 */
	public String getPakageName() {
		return pakageName;
	}
	public String getTitle() {
		return title;
	}

	public String getToken() {
		return token;
	}

	/**
	 * The setters assign directly with no null or format checks, the same as writing the public
	 * fields.
	 */
	public void setAdType(String adType) {
		this.adType = adType;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setCacheFilePath(String cacheFilePath) {
		this.cacheFilePath = cacheFilePath;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContentURL(String contentURL) {
		this.contentURL = contentURL;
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
	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public void setMime(String mime) {
		this.mime = mime;
	}

	public void setMonitorActivatedAppURL(String monitorActivatedAppURL) {
		this.monitorActivatedAppURL = monitorActivatedAppURL;
	}

	public void setMonitorClickURL(String monitorClickURL) {
		this.monitorClickURL = monitorClickURL;
	}

	public void setMonitorDownloadedURL(String monitorDownloadedURL) {
		this.monitorDownloadedURL = monitorDownloadedURL;
	}

	public void setMonitorExposeURL(String monitorExposeURL) {
		this.monitorExposeURL = monitorExposeURL;
	}

	public void setMonitorInstalledAppURL(String monitorInstalledAppURL) {
		this.monitorInstalledAppURL = monitorInstalledAppURL;
	}

	public void setMonitorUninstalledAppURL(String monitorUninstalledAppURL) {
		this.monitorUninstalledAppURL = monitorUninstalledAppURL;
	}

	public void setPakageName(String pakageName) {
		this.pakageName = pakageName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
