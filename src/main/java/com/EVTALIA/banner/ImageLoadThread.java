package com.EVTALIA.banner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 等到横幅建好（最多一分钟），把横幅图片下载进 imagesCache，再让横幅刷新
 */
class ImageLoadThread extends Thread {

	private final GetBanner banner;

	ImageLoadThread(GetBanner banner) {
		this.banner = banner;
		setDaemon(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		try {
			for (int i = 0; banner.gallery.getAdapter() == null; i++) {
				if (!banner.timeFlag || i == 300) {
					return;
				}
				Thread.sleep(200);
			}
			for (String img : new ArrayList<String>((List<String>) banner.imageUrls)) {
				if (GetBanner.imagesCache.containsKey(img)) {
					continue;
				}
				HttpURLConnection con = (HttpURLConnection) new URL(img).openConnection();
				con.setConnectTimeout(6000);
				InputStream is = con.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				if (bitmap != null) {
					GetBanner.imagesCache.put(img, bitmap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		banner.handler.sendEmptyMessage(BannerHandler.REFRESH);
	}
}
