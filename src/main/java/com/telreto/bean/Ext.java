/*
 * Carries extension data for an ad request, an id and an SDK version string, and is Serializable
 * so AdClient can hold it.
 */
package com.telreto.bean;

import java.io.Serializable;

public class Ext implements Serializable{

	private String id;
	private String sdkVersion;
	
	public String getId() {
		return id;
	}
	public String getSdkVersion() {
		return sdkVersion;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}
}
