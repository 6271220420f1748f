/*
 * Carries one ad returned for a request: the request id it answers, an id, page parameters, the
 * advertisement content and its display style. Each part is read and written through plain getters
 * and setters.
 */
package com.telreto.bean;

import java.io.Serializable;

/**
 * 单个广告数据
 *
 */
public class AdServer implements Serializable{
	
	/**
	 * 广告请求的唯一ID
	 */
	private String requestId;
	
	/**
	 * 广告客户ID
	 */
	private String id;
	
	/**
	 * 页面参数
	 */
	private Page page;
	
	/**
	 * 广告参数
	 */
	private Advertisement advert;
	

	
	/**
	 * 广告样式参数
	 */
	private AdStyle style;
	
	public Advertisement getAdvert() {
		return advert;
	}
	public String getId() {
		return id;
	}

	public Page getPage() {
		return page;
	}
	public String getRequestId() {
		return requestId;
	}
	public AdStyle getStyle() {
		return style;
	}
	public void setAdvert(Advertisement advert) {
		this.advert = advert;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPage(Page page) {
		this.page = page;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public void setStyle(AdStyle style) {
		this.style = style;
	}
}
