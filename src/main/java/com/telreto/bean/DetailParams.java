/*
 * Groups the parameters of a detail request: an id, the ad slot it belongs to, an auction id and
 * the device info. Each is set and read through plain accessors.
 */
package com.telreto.bean;

public class DetailParams {
	
	private String id;
	
	/**
	 * 所属广告位
	 */
	private String spaceId;
	
	private String auctionId;
	private DeviceInfo device;
	public String getAuctionId() {
		return auctionId;
	}
	public DeviceInfo getDevice() {
		return device;
	}
	public String getId() {
		return id;
	}
	public String getSpaceId() {
		return spaceId;
	}
	public void setAuctionId(String auctionId) {
		this.auctionId = auctionId;
	}
	public void setDevice(DeviceInfo device) {
		this.device = device;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}


	
}
