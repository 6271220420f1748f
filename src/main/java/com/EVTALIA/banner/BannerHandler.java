package com.EVTALIA.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.BaseAdapter;

/**
 * 横幅的主线程消息：刷新图片、翻到下一张
 */
class BannerHandler extends Handler {

	static final int REFRESH = 0;
	static final int FLIP = 1;

	private final GetBanner banner;

	BannerHandler(GetBanner banner) {
		super(Looper.getMainLooper());
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		BaseAdapter adapter = (BaseAdapter) banner.gallery.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		switch (msg.what) {
		case REFRESH:
			adapter.notifyDataSetChanged();
			break;
		case FLIP:
			banner.flipCount++;
			banner.gallery.setSelection(banner.toNum(banner.flipCount), true);
			break;
		}
	}
}
