/*
 * Holds the details of one app: name, title, intro, size, icon and file URLs, points, download
 * count, a rule string, a list of Rule entries and screenshot URLs. Size, points and download
 * count are kept as strings. Unlike the request and response beans, this class is not
 * Serializable.
 */
package com.telreto.bean;

import java.util.List;

public class AppDetail {
	private String name;
	private String title;
	private String intro;
	private String size;
	private String iconURL;
	private String fileURL;
	private String points;
	private String downloadCount;
	/**
	 * rule holds a single string and ruleList holds Rule entries; the two are set separately, and
	 * neither is built from the other.
	 */
	private String rule;
	private List<Rule> ruleList;
	private List<String>  screenshot;
	public String getDownloadCount() {
		return downloadCount;
	}
	public String getFileURL() {
		return fileURL;
	}
	public String getIconURL() {
		return iconURL;
	}
	public String getIntro() {
		return intro;
	}
	public String getName() {
		return name;
	}
	public String getPoints() {
		return points;
	}
	public String  getRule() {
		return rule;
	}
	/**
	 * The getters return the stored list references, so any caller that changes a returned list
	 * also changes this object.
	 */
	public List<Rule> getRuleList() {
		return ruleList;
	}
	public List<String> getScreenshot() {
		return screenshot;
	}
	public String getSize() {
		return size;
	}
	public String getTitle() {
		return title;
	}
	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}
	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	public void setRuleList(List<Rule> ruleList) {
		this.ruleList = ruleList;
	}
	public void setScreenshot(List<String> screenshot) {
		this.screenshot = screenshot;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
