package net.ralvarex.wall.sdk.launch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台下发的 SDK 配置, 保存在应用的 files 目录下.
 */
public class SdkConfig {
	private static final String FILE_NAME = "ralvarex_wall_config.json";

	public String appId = null;
	public String channel = null;
	public String version = null;
	public String wallUrl = null;
	public String sign = null;

	public File getConfigFile() {
		return new File(AppContextHolder.getInstance().getContext().getFilesDir(), FILE_NAME);
	}

	/**
	 * 从配置文件读取配置, 文件不存在或无法解析时保持原值
	 */
	public void load() {
		File file = getConfigFile();
		if (!file.exists()) {
			return;
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				byte[] data = new byte[(int) file.length()];
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
				parse(new String(data, 0, read, "UTF-8"));
			} finally {
				in.close();
			}
		} catch (IOException e) {
		} catch (JSONException e) {
		}
	}

	/**
	 * 保存服务器下发的配置并重新读取
	 */
	public void save(String json) throws IOException, JSONException {
		parse(json);
		OutputStream out = new FileOutputStream(getConfigFile());
		try {
			out.write(json.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * 参与签名的内容
	 */
	public String signedText() {
		return appId + "&" + channel + "&" + version + "&" + wallUrl;
	}

	private void parse(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		appId = obj.getString("app_id");
		channel = obj.getString("channel");
		version = obj.getString("version");
		wallUrl = obj.getString("wall_url");
		sign = obj.getString("sign");
	}
}
