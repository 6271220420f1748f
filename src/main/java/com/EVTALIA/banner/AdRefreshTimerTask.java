package com.EVTALIA.banner;

import java.util.TimerTask;

/**
 * 定时翻到下一张横幅
 */
public class AdRefreshTimerTask extends TimerTask {

	private final GetBanner banner;

	AdRefreshTimerTask(GetBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.handler.sendEmptyMessage(BannerHandler.FLIP);
	}
}
