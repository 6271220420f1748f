package com.EVTALIA.banner;

import java.util.TimerTask;

/**
 * 定时刷新横幅的图片
 */
class RefreshTask extends TimerTask {

	private final GetBanner banner;

	RefreshTask(GetBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.handler.sendEmptyMessage(BannerHandler.REFRESH);
	}
}
