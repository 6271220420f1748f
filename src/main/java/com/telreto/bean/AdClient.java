/*
 * Holds the parameters of one ad request: the ad slot id, a request id, the page number, and
 * device, app, network and extension data. createInstance fills the device, app and network parts
 * from the given Activity through the util managers. It leaves id, spaceId, currentPage and ext
 * for the caller to set, and autoGenerateId can supply the id.
 */
package com.telreto.bean;

import android.app.Activity;

import com.telreto.util.AppManager;
import com.telreto.util.DeviceManager;
import com.telreto.util.HttpUtil;
import com.telreto.util.MD5;

import java.io.Serializable;
import java.util.Date;

/**
 * 广告客户端对象
 *
 */
public class AdClient implements Serializable{
	
	/**
	 * 当前页数 
	 */
	private int currentPage;
	
	/**
	 * 广告位id
	 */
	private String spaceId;
	
	/**
	 * 当前请求的唯一ID，用于跟踪广告的请求情况
	 */
	private String id;
	
	/**
	 * 用户的设备信息
	 */
	private DeviceInfo device;
	
	/**
	 * 用户的网络信息
	 */
	private NetworkInfo netInfo;
	
	private AppInfo app;
	
	private Ext ext;
	/**
	 * Leaves every object field null and currentPage at 0; createInstance builds on this
	 * constructor.
	 */
	public AdClient(){}
	
	/**
	 * Sets four fields only; netInfo and ext stay null and currentPage stays 0.
	 */
	public AdClient(String id,String spaceId,DeviceInfo device,AppInfo app){
		this.id = id;
		this.spaceId = spaceId;
		this.device = device;
		this.app = app;
	}
	/**
	 * 用当前时间毫秒数的MD5生成一个ID
	 */
	public static String autoGenerateId(){
		// Hashes the epoch milliseconds written as a decimal string, so two calls within the same
		// millisecond return the same id.
		Date d = new Date();
		return MD5.getMD5(d.getTime() + "");
	}
	public static AdClient createInstance(Activity activity){
		AdClient client = new AdClient();
		DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceInfo(activity);
		AppInfo appInfo = AppManager.getInstance(activity).getAppInfo();
		// Only the operator name is filled here, so the network state keeps its default of 0.
		NetworkInfo networkInfo = new NetworkInfo();
		networkInfo.setOperatorName(HttpUtil.getOperatorName(activity));
		client.setDevice(deviceInfo);
		client.setApp(appInfo);
		client.setNetInfo(networkInfo);
		return client;
	}
	public AppInfo getApp() {
		return app;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public DeviceInfo getDevice() {
		return device;
	}
	public Ext getExt() {
		return ext;
	}
	public String getId() {
		return id;
	}
	public NetworkInfo getNetInfo() {
		return netInfo;
	}
	public String getSpaceId() {
		return spaceId;
	}

	public void setApp(AppInfo app) {
		this.app = app;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public void setDevice(DeviceInfo device) {
		this.device = device;
	}

	public void setExt(Ext ext) {
		this.ext = ext;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNetInfo(NetworkInfo netInfo) {
		this.netInfo = netInfo;
	}

	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}
	
}
