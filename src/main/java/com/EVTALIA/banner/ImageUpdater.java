package com.EVTALIA.banner;

/**
 * 把单张横幅放进调用者的布局
 */
class ImageUpdater implements Runnable {

	private final GetBanners banners;

	ImageUpdater(GetBanners banners) {
		this.banners = banners;
	}

	@Override
	public void run() {
		GetBanners.layout.addView(banners.container);
	}
}
