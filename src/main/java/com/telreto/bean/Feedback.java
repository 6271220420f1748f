/*
 * Holds one user feedback entry: a title, the body text in the field conent, contact details and
 * the sender's device info. The accessors keep the conent spelling.
 */
package com.telreto.bean;

public class Feedback {
	private String title;

	private String conent;
	private String contact;
	private DeviceInfo device;

	public String getConent() {
		return conent;
	}
	public String getContact() {
		return contact;
	}
	public DeviceInfo getDevice() {
		return device;
	}
	public String getTitle() {
		return title;
	}
	public void setConent(String conent) {
		this.conent = conent;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setDevice(DeviceInfo device) {
		this.device = device;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
