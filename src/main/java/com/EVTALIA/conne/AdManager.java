package com.EVTALIA.conne;

/**
 * 广告服务器
 */
public class AdManager {

	/** 广告服务器的地址 */
	public static String S_urls = "http://adserver.example/sys/";
}
