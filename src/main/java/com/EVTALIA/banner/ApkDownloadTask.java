package com.EVTALIA.banner;

import android.widget.Toast;

import com.ralnevio.v4.tools.PackageTool;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 APK 到 path，然后安装；count 是最多尝试的次数
 */
class ApkDownloadTask extends Thread {

	private final GetBanner banner;
	private final String url;
	private final int count;
	private final String path;

	ApkDownloadTask(GetBanner banner, String url, Integer count, String path) {
		this.banner = banner;
		this.url = url;
		this.count = count.intValue();
		this.path = path;
	}

	@Override
	public void run() {
		for (int i = 0; i < count; i++) {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
				con.setConnectTimeout(6000);
				InputStream in = con.getInputStream();
				OutputStream out = new FileOutputStream(path);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
				banner.handler.post(new Runnable() {
					@Override
					public void run() {
						PackageTool.installApk(banner.context, path);
					}
				});
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		banner.handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(banner.context, "下载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
