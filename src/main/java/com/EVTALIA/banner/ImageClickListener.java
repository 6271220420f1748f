package com.EVTALIA.banner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 点击单张横幅：打开链接并报告给服务器
 */
class ImageClickListener implements View.OnClickListener {

	private final GetBanners banners;

	ImageClickListener(GetBanners banners) {
		this.banners = banners;
	}

	@Override
	public void onClick(View v) {
		banners.intent.setAction(Intent.ACTION_VIEW);
		banners.intent.setData(Uri.parse(GetBanners.url));
		banners.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		banners.context.startActivity(banners.intent);
		banners.adStats.report(banners.context, GetBanners.appname, GetBanners.key);
	}
}
