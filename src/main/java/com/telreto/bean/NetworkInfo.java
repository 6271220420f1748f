/*
 * Describes the device's network for an ad request: an operator name and an int state.
 * AdClient.createInstance sets only the operator name, so state stays 0.
 */
package com.telreto.bean;

import java.io.Serializable;

public class NetworkInfo implements  Serializable{

	/**
	 * 运营商标识
	 */
	private String operatorName;
	
	/**
	 * 网络状态
	 */
	private int state;
	
	public String getOperatorName() {
		return operatorName;
	}

	public int getState() {
		return state;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public void setState(int state) {
		this.state = state;
	}
	
	
}
