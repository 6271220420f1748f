/*
 * A vertical layout that holds a BannerWebView and requests banner ads for it. init copies the app
 * id, secret key, device id, user id and base query from AdsManager and hands the credentials to
 * the banner view. It then calls requestBanner, which builds a timestamped, signed and optionally
 * located URL and loads it through HttpLoader with a BannerResponseCallback. requestBanner relies
 * on init running first, since until then those fields are empty strings.
 */
package com.renvadex.ads;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renvadex.ads.util.HttpLoader;
import com.renvadex.ads.util.LocationHelper;
import com.renvadex.ads.util.RequestUtils;

/**
 * 广告展示View
 */
public class AdsView extends LinearLayout {
	BannerWebView bannerView;
	int toggle = 0;

	private String urlParams = "";
	private String appId = "";
	private String secretKey = "";
	private String deviceId = "";
	private String userId = "";

	/**
	 * just for creating views program
	 * 
	 * @param context
	 */
	public AdsView(Context context) {
		super(context);
		initView();
	}

	/**
	 * called from inflation XML definitions
	 * 
	 * @param context
	 */
	public AdsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);

		// 广告内容
		if (bannerView == null) {
			// bannerView starts null, so each constructor creates and adds exactly one banner.
			bannerView = new BannerWebView(getContext());
			addView(bannerView);
		}
	}

	/**
	 * 请求ADS内容
	 */
	final void requestBanner() {
		String bannerUrl = "http://adserver.example/android/banner?";
		String urlParams = "";

		String timestamp = String.valueOf(System.currentTimeMillis());
		urlParams += "timestamp=" + timestamp + "&";

		String verifier = RequestUtils.sign((appId + secretKey + timestamp
				+ deviceId + userId));
		urlParams += "verifier=" + verifier + "&";

		LocationHelper locationHelper = new LocationHelper(getContext());
		locationHelper.start();
		// When getLocation returns null, lat and lng are left out of the query.
		Location location = locationHelper.getLocation();
		if (location != null) {
			urlParams += "lat=" + location.getLatitude() + "&";
			urlParams += "lng=" + location.getLongitude() + "&";
		}

		// 两个分支目前使用相同的URL
		if (toggle % 2 == 0) {
			// The AdsManager base query comes first, then this request's timestamp, verifier and
			// any coordinates, each pair ending in '&'.
			bannerUrl = bannerUrl + this.urlParams + urlParams;
		} else {
			bannerUrl = bannerUrl + this.urlParams + urlParams;
		}

		String url = HttpLoader.prepareUrl(bannerUrl);
		HttpLoader loader = new HttpLoader();
		loader.setCallback(new BannerResponseCallback(this, url));
		loader.load(url);
	}

	/**
	 * 从AdsManager读取参数并请求广告
	 */
	public void init() {
		AdsManager adsManager = AdsManager.getInstance(getContext());
		appId = adsManager.getAppID();
		secretKey = adsManager.getSecretKey();
		deviceId = adsManager.getDeviceID();
		userId = adsManager.getUserID();
		urlParams = adsManager.getUrlParams();

		bannerView.init(appId, secretKey, deviceId, userId);
		requestBanner();
	}
}
