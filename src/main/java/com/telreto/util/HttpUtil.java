/*
 * Wraps a shared HTTP client behind a lazily created single instance, and sends a JSON body as one
 * form field named by REQUEST_PARAMS_KEY. Requests go either asynchronously with a callback or
 * synchronously with a returned result. Relative URIs are prefixed with a fixed base host, while
 * absolute http/https URLs pass through unchanged, and both send paths show a toast instead of
 * sending when no network is connected. Static helpers classify the current connection, read the
 * device IP and map the subscriber ID to a carrier label.
 */
package com.telreto.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.ralnevio.v4.http.HttpCallback;
import com.ralnevio.v4.http.HttpHandler;
import com.ralnevio.v4.http.RequestParams;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Pattern;

import net.tsz.afinal.f;

import org.json.JSONObject;

/**
 * 
 * 类描述：网络工具类(单例)     <br />
 */
public class HttpUtil{
	
	/**网络无效**/
	public static final int STATE_INVALIDE_NETWORK = -1;
	/**未知网络**/
	public static final int STATE_UNKNOWN_NEWORK = 0;
	/**移动网络**/
	public static final int STATE_MOBILE_NETWORK = 1;
	/**WIFI网络 **/
	public static final int STATE_WIFI_NETWORK = 2;
	/**以太网网络 **/
	public static final int STATE_ETHERNET_NETWORK = 3;
	/**2G网络 **/
	public static final int STATE_2G_NETWORK = 4;
	/**3G网络 **/
	public static final int STATE_3G_NETWORK = 5;
	/**4G网络 **/
	public static final int STATE_4G_NETWORK = 6;
	
	/**
	 * Form field under which both send paths put the whole JSON object as its string form.
	 */
	private static final String REQUEST_PARAMS_KEY="requestParams";

	private f finalHttp;
	
	/**
	 * Single shared instance, created on the first getInstance call and reused by every later
	 * call.
	 */
	private static HttpUtil http = null;
	
	private HttpUtil(){
		finalHttp = new f();
	}
	
	/**
	 * The context is not read here; the instance is built once and later calls return the same
	 * object.
	 */
	public static HttpUtil getInstance(Context context){

		// The outer null check skips locking once the instance exists; the inner check stops a
		// thread that waited on the lock from creating a second instance.
		if(http == null){
			synchronized (HttpUtil.class) {
				if(http == null){
					http = new HttpUtil();
				}
			}
		}
		return http;
	}
	
	public HttpHandler<File> download(String url, String target, HttpCallback<File> callBack){
		
		return finalHttp.a(url, target, true, callBack);
	}
	
	public void post(Context context, String uri,JSONObject jsonObj){
		// Passes a null callback, so the caller gets no notice of the outcome.
		post(context, uri, jsonObj, null);
	}
	
	public void post(Context context, String uri,JSONObject jsonObj,HttpCallback<String> callBack){
		
		sendRequest(context, uri, jsonObj,  callBack);
	}
	
	/**
	 * Blocks the calling thread and returns whatever the client returns; returns null when uri is
	 * empty or when no network is connected.
	 */
	public Object postSync(Context context, String uri,JSONObject jsonObj){
		Object res=null;
		if(StringUtils.isEmpty(uri)){
			return res;
		}
		if(StringUtils.isEmpty("http://u.adhost.example")&&!isHttpUrl(uri)){
			throw new RuntimeException("host不能够为空。");
		}
		// With no connection a toast is shown on the main thread and null is returned.
		if (!isNetworkAvailable(context)) {

			// Posting to the main looper lets this method run on a worker thread and still show
			// the toast on the UI thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(context, "网络不可用，请连接网络", Toast.LENGTH_LONG)
							.show();
				}
			});

		} else {
			RequestParams params = new RequestParams();
			if(null != jsonObj){
				// A null jsonObj sends an empty parameter set rather than failing.
				params.put(REQUEST_PARAMS_KEY, jsonObj.toString());
			}
			// Absolute http/https URIs are used as given; anything else, e.g. "/user/login", is
			// appended to the base host.
			if(isHttpUrl(uri)){
				res=finalHttp.a(uri, params);
			}else{
				res=finalHttp.a("http://u.adhost.example"+uri, params);
			}
		}
		return res;
	}

	// 发送POST请求
	@SuppressWarnings("unchecked")
	private void sendRequest(Context context, String uri, JSONObject jsonObj,
			HttpCallback<String> callBack) {

		if(StringUtils.isEmpty("http://u.adhost.example")&&!isHttpUrl(uri)){
			throw new RuntimeException("host不能够为空。");
		}
		if (!isNetworkAvailable(context)) {

			// The toast is made on the current thread, so unlike postSync this path must run on a
			// thread with a Looper, normally the UI thread.
			Toast.makeText(context, "网络不可用，请连接网络", Toast.LENGTH_LONG)
					.show();

		} else {

			RequestParams params = new RequestParams();
			if(null != jsonObj){
				params.put(REQUEST_PARAMS_KEY, jsonObj.toString());
			}
			if(isHttpUrl(uri)){

				finalHttp.a(uri, params, callBack);
			}else{

				finalHttp.a("http://u.adhost.example"+uri, params, callBack);
			}
		}
	}
	
	private String toIpString(int IpInt){
		StringBuilder sb = new StringBuilder();
		sb.append(IpInt & 0xff).append(".");
		sb.append((IpInt >> 8) & 0xff).append(".");
		sb.append((IpInt >> 16) & 0xff).append(".");
		sb.append((IpInt >> 24) & 0xff);
		return sb.toString();
	}
	
	
	/**
	 * Returns "" for no network, ethernet or an unknown type, and when the mobile lookup finds no
	 * non-loopback address.
	 */
	public String getDeviceIp(Context context){
		
		
		String deviceIp = "";
		int netType = getNetWorkState( context);
		switch (netType) {
		
		case STATE_WIFI_NETWORK:
		
			WifiManager wIfiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);	
			// Turns Wi-Fi on if it reports disabled before reading the connection info, so this
			// call can change device state.
			if(!wIfiManager.isWifiEnabled()){  
				wIfiManager.setWifiEnabled(true);  
			}
			WifiInfo wifiInfo = wIfiManager.getConnectionInfo();
			deviceIp = toIpString(wifiInfo.getIpAddress());
			break;
		case STATE_MOBILE_NETWORK:

			try { 
				// Walks every interface and every address; each non-loopback address overwrites
				// the one before, so the last one found wins, and it may be an IPv6 address.
				for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();en.hasMoreElements();) {  
					NetworkInterface nif = en.nextElement();//得到每一个网络接口绑定的所有ip  
					for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements();) {  
						InetAddress ip = inet.nextElement();  
						if (!ip.isLoopbackAddress()) {  
							deviceIp = ip.getHostAddress().toString();
						} 
					} 
				} 
			} catch (SocketException e) {  
				e.printStackTrace();  
			}  
			break;
		default:
			break;
		}
		
		return deviceIp;
		
	}
	
	/**
	 * 获取网络种类
	 * @param context
	 * @return  
	 */
	public static int getCurrentNetType(Context context)
	{ 
		
		// Stays -1 for mobile subtypes not listed below and for any type other than Wi-Fi or
		// mobile, so those cases report the same value as no network.
		int network_type=STATE_INVALIDE_NETWORK;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return STATE_INVALIDE_NETWORK;
		}
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return STATE_WIFI_NETWORK;
		}
		if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			
			int nSubType = networkInfo.getSubtype();
			
			if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA
					|| nSubType == TelephonyManager.NETWORK_TYPE_GPRS
					|| nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
				
				network_type =STATE_2G_NETWORK;
			}
			else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
					|| nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
					|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B) {

				network_type =STATE_3G_NETWORK;
			} else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
				
				network_type =STATE_4G_NETWORK;
			}
		}

		return network_type;
	}
	
	/**
	 * 获取联网网络
	 * -1 表示无网络  1 移动网络   2 wifi
	 */
	public static int getNetWorkState(Context context){
		
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 当前网络不可用
		NetworkInfo networkanInfo = conMan.getActiveNetworkInfo();
		// Only the active network is checked; a connected type other than mobile, Wi-Fi or
		// ethernet yields STATE_UNKNOWN_NEWORK.
		if (networkanInfo == null) {

			return STATE_INVALIDE_NETWORK;

		} else {

			int type = networkanInfo.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {

				return STATE_MOBILE_NETWORK;

			} else if (type == ConnectivityManager.TYPE_WIFI) {

				return STATE_WIFI_NETWORK;

			} else if (type == ConnectivityManager.TYPE_ETHERNET) {

				return STATE_ETHERNET_NETWORK;

			}
		}
		return STATE_UNKNOWN_NEWORK;
	} 
	
	public static String getOperatorName(Context context){

		
		String imsi = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		
		MyLogger.jLog().d("IMSI = " + imsi);
		
		// An empty subscriber ID yields ""; otherwise the prefix checks run in order, and an ID
		// matching none of them gets the last label.
		if(StringUtils.isEmpty(imsi)){
			
			return "";
		} 
		else if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			return "移动";
		} else if (imsi.startsWith("46001")) {
			return "联通";
		} else if (imsi.startsWith("46003")) {
			return "电信";
		} else {
			return "其他";
		}
	}
	
	/**
	 * 检查网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Unlike getNetWorkState this scans all networks and returns true as soon as any one is
		// CONNECTED, not just the active one.
		NetworkInfo[] info = cm.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}
	
	private boolean isHttpUrl(String url){
		return !StringUtils.isEmpty(url)&&Pattern.compile("^(http://|https://).+").matcher(url).matches();
	}

}
