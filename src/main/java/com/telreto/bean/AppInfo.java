/*
 * Describes the host app that is sent with an ad request: its name, package name and version
 * string. AdClient.createInstance gets it from AppManager.
 */
package com.telreto.bean;

import java.io.Serializable;

public class AppInfo implements Serializable{
	
	/**
	 * 应用名称
	 */
	private String name;
	
	/**
	 * 应用包名
	 */
	private String pakageName;
	
	/**
	 * 应用版本号
	 */
	private String version;
	
	public String getName() {
		return name;
	}
	public String getPakageName() {
		return pakageName;
	}
	public String getVersion() {
		return version;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPakageName(String pakageName) {
		this.pakageName = pakageName;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
