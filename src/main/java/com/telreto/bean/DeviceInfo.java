package com.telreto.bean;

import java.io.Serializable;

/**
 * 用户的设备信息
 */
public class DeviceInfo implements Serializable {
	private String screenWidth;
	private String screenHeight;
	private String density;
	private String model;
	private String os;
	private String osv;
	private String product;
	private String make;
	private String id;

	public void setScreenWidth(String screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(String screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setDensity(String density) {
		this.density = density;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setOsv(String osv) {
		this.osv = osv;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public void setId(String id) {
		this.id = id;
	}
}
