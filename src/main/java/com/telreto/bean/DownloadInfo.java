/*
 * Holds the progress of one download as two ints, a count and a current value, both starting at 0;
 * nothing here checks that current stays within count.
 */
package com.telreto.bean;

public class DownloadInfo {
	private String id;
	
	private int count;
	private int current;
	public int getCount() {
		return count;
	}
	public int getCurrent() {
		return current;
	}
	public String getId() {
		return id;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	public void setId(String id) {
		this.id = id;
	}
}
