/*
 * Holds one points-wall response: an id, the request id, a style object and the list of PointApp
 * entries. getApps returns the stored list itself, which stays null until setApps is called.
 */
package com.telreto.bean;

import java.util.List;

public class PointWall {
	private String id;
	private List<PointApp> apps;
	private String requestId;
	private PointWallStyle style;

	public List<PointApp> getApps() {
		return apps;
	}

	public String getId() {
		return id;
	}

	public String getRequestId() {
		return requestId;
	}

	public PointWallStyle getStyle() {
		return style;
	}

	public void setApps(List<PointApp> apps) {
		this.apps = apps;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setStyle(PointWallStyle style) {
		this.style = style;
	}

}
