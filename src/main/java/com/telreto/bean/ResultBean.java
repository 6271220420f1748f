package com.telreto.bean;

/**
 * 服务器返回结果 {code, message, data}
 */
public class ResultBean {
	private int code;
	private boolean success;
	private String msg;
	private String data;
	private String adType;

	public void setCode(int code) {
		this.code = code;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}
}
