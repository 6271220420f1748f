package net.ralvarex.wall.sdk.update;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.ralvarex.wall.sdk.launch.SdkConfig;
import net.ralvarex.wall.sdk.launch.VersionInfo;
import net.ralvarex.wall.sdk.util.WallPrefs;

/**
 * 从服务器获取 SDK 配置并保存.
 */
public class ConfigUpdater {
	public static final String CONFIG_URL = "http://wall.ralvarex.example/sdk/config";

	private static ConfigUpdater instance = null;

	private volatile boolean updating = false;

	public final static synchronized ConfigUpdater getInstance() {
		if (instance == null) {
			instance = new ConfigUpdater();
		}
		return instance;
	}

	public boolean isUpdating() {
		return updating;
	}

	/**
	 * 在后台线程获取配置, 保存后在主线程通知结果
	 */
	public void update(Context context, final SdkConfig cfg, final ConfigUpdateListener listener) {
		updating = true;
		final String url = Uri.parse(CONFIG_URL).buildUpon()
				.appendQueryParameter("app_id", WallPrefs.getPublisherId(context)).build().toString();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread("ralvarex-config") {
			@Override
			public void run() {
				boolean result = false;
				try {
					String body = fetch(url);
					if (body != null) {
						cfg.save(body);
						VersionInfo.set(new VersionInfo(cfg.version));
						result = true;
					}
				} catch (Exception e) {
				}
				final Boolean done = Boolean.valueOf(result);
				handler.post(new Runnable() {
					@Override
					public void run() {
						updating = false;
						listener.onUpdate(done, cfg);
					}
				});
			}
		}.start();
	}

	private static String fetch(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
