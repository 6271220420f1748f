/*
 * Represents one ad as it is stored in the local database: an id, the ad data as a single string,
 * a creation date, an int type and the path of its image on the device.
 */
package com.telreto.bean;

import java.util.Date;

/**
 * 数据库内广告数据
 *
 */
public class DBAdvertisement {
	
	/**
	 * 广告ID
	 */
	private String id;
	
	/**
	 * 广告数据
	 */
	private String data;
	
	/**
	 * 创建时间
	 */
	private Date createDate;
	
	/**
	 * 广告类型
	 */
	private int type;
	
	/**
	 * 图片在本地的地址
	 */
	private String imagePath;
	public Date getCreateDate() {
		return createDate;
	}
	public String getData() {
		return data;
	}
	public String getId() {
		return id;
	}
	public String getImagePath() {
		return imagePath;
	}
	/**
	 * type is an int here while Advertisement.adType is a string; this class defines no mapping
	 * between the two.
	 */
	public int getType() {
		return type;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setType(int type) {
		this.type = type;
	}

}
