package net.ralvarex.wall.sdk.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.ralvarex.wall.sdk.util.WallDefaults;
import net.ralvarex.wall.sdk.util.WallPrefs;

/**
 * Wall 的核心: 校验后台配置, 保存初始化参数并打开 Wall 页面.
 */
public class WallCore {
	public static final String EXTRA_URL = "url";

	private static WallCore instance = null;

	private boolean ready = false;
	private String version = null;
	private String wallUrl = null;
	private String wallActivity = null;
	private int maxCount = 0;
	private String channel = null;
	private String publisherId = null;
	private boolean debug = false;

	public final static synchronized WallCore getInstance() {
		if (instance == null) {
			instance = new WallCore();
		}
		return instance;
	}

	public void applyDefaults(WallDefaults defaults) {
		maxCount = defaults.maxCount;
	}

	public void setMaxCount(Integer count) {
		maxCount = count.intValue();
	}

	public void init(Context context, String channel, String publisherId, boolean debug) {
		this.channel = channel;
		this.publisherId = publisherId;
		this.debug = debug;
	}

	/**
	 * 有通过校验的配置时才可以工作
	 */
	public boolean isReady() {
		return ready;
	}

	/**
	 * 用应用密钥校验配置的签名, 通过后采用该配置
	 */
	public boolean verify(SdkConfig cfg) {
		Context context = AppContextHolder.getInstance().getContext();
		String secret = WallPrefs.getSecret(context);
		if (cfg.sign == null || secret == null || !cfg.appId.equals(WallPrefs.getPublisherId(context))) {
			return false;
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
			byte[] expected = mac.doFinal(cfg.signedText().getBytes("UTF-8"));
			if (!MessageDigest.isEqual(expected, fromHex(cfg.sign))) {
				return false;
			}
		} catch (GeneralSecurityException e) {
			return false;
		} catch (java.io.UnsupportedEncodingException e) {
			return false;
		}
		version = cfg.version;
		wallUrl = cfg.wallUrl;
		WallPrefs.saveChannel(context, cfg.channel);
		ready = true;
		return true;
	}

	/**
	 * 启动 Wall 服务: 记下用来显示 Wall 的 Activity
	 */
	public void launch(Context context, String activityName) {
		wallActivity = activityName;
	}

	/**
	 * 为用户打开 Wall 页面
	 */
	public void showWall(Context context, String userParam) {
		Uri.Builder url = Uri.parse(wallUrl).buildUpon();
		url.appendQueryParameter("app_id", publisherId);
		url.appendQueryParameter("channel", channel);
		url.appendQueryParameter("max", String.valueOf(maxCount));
		if (userParam != null) {
			url.appendQueryParameter("user", userParam);
		}
		Intent intent = new Intent();
		intent.setClassName(context, wallActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_URL, url.build().toString());
		context.startActivity(intent);
	}

	public String getVersion() {
		return version;
	}

	private static byte[] fromHex(String hex) {
		if (hex.length() % 2 != 0) {
			return new byte[0];
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				return new byte[0];
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
