package com.telreto.bean;

/**
 * 积分接口的请求参数
 */
public class PointParams {
	private String deviceId;
	private String spaceId;
	private String id;

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}

	public void setId(String id) {
		this.id = id;
	}
}
