package com.EVTALIA.banner;

import android.widget.ImageView;

/**
 * 把标志放上横幅，再把横幅放进调用者的布局
 */
class ImageViewUpdater implements Runnable {

	private final GetBanner banner;
	private final ImageView logo;

	ImageViewUpdater(GetBanner banner, ImageView logo) {
		this.banner = banner;
		this.logo = logo;
	}

	@Override
	public void run() {
		banner.fm.addView(logo);
		GetBanner.layout.addView(banner.fm);
	}
}
