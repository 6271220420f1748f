package cn.talrozo;

import android.content.Context;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 与 talrozo 服务器的通讯
 */
class TalrozoHttpRequest {

	static final String SERVER = "http://api.talrozo.example/sdk/";

	/** 注册应用和用户，成功后保存服务器分配的 uid；之前保存的 uid 属于上次注册的用户，先清除 */
	static void initApp(final Context context, final String channel,
			final String clientUid) {
		TalrozoSharedPreferenceUtil.getInstance(context).putString("uid", "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> params = params(context);
					params.put("channel", channel);
					params.put("client_uid", clientUid);
					params.put("imei", Settings.Secure.getString(
							context.getContentResolver(), Settings.Secure.ANDROID_ID));
					params.put("package", context.getPackageName());
					params.put("os", Talrozo.osType);
					params.put("version", Talrozo.libraryVersion);
					JSONObject reply = new JSONObject(post("init", params));
					if (reply.optInt("status") == 200) {
						TalrozoSharedPreferenceUtil.getInstance(context).putString(
								"uid", reply.optString("uid"));
					} else {
						TalrozoLog.v("initApp", reply.optString("errormsg"));
					}
				} catch (Exception e) {
					TalrozoLog.v("initApp", e.getMessage());
				}
			}
		}).start();
	}

	/** 积分墙地址；注册尚未完成时服务器凭 client_uid 认出用户 */
	static String showWallUrl(Context context, String appid) {
		Map<String, String> params = params(context);
		params.put("appid", appid);
		params.put("client_uid", TalrozoSharedPreferenceUtil.getInstance(context).getString("client_uid"));
		return SERVER + "wall?" + encode(params);
	}

	static String totalscore(Context context) throws TalrozoConnectionException {
		return post("totalscore", params(context));
	}

	static String awardscore(Context context, int award) throws TalrozoConnectionException {
		Map<String, String> params = params(context);
		params.put("award", String.valueOf(award));
		return post("awardscore", params);
	}

	static String consumescore(Context context, int consume) throws TalrozoConnectionException {
		Map<String, String> params = params(context);
		params.put("consume", String.valueOf(consume));
		return post("consumescore", params);
	}

	static String adcomplete(Context context, String adid, String token,
			String expcount) throws TalrozoConnectionException {
		Map<String, String> params = params(context);
		params.put("adid", adid);
		params.put("token", token);
		params.put("expcount", expcount);
		return post("adcomplete", params);
	}

	/** 传感器数据 */
	static void sensor_xyz(final Context context, final String xyz) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> params = params(context);
					params.put("xyz", xyz);
					post("sensor", params);
				} catch (TalrozoConnectionException e) {
					TalrozoLog.v("sensor", e.getMessage());
				}
			}
		}).start();
	}

	/** 每个请求都带 appid、uid、随机数和签名 */
	private static Map<String, String> params(Context context) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		String uid = TalrozoUtil.getUid(context);
		String nonce = TalrozoCryptoUtil.getRandom();
		params.put("appid", Talrozo.appID);
		params.put("uid", uid);
		params.put("nonce", nonce);
		params.put("sign", TalrozoCryptoUtil.SHA1(Talrozo.appID + uid + nonce));
		return params;
	}

	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(
						e.getValue() == null ? "" : e.getValue(), "utf-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	private static String post(String action, Map<String, String> params)
			throws TalrozoConnectionException {
		TalrozoLog.v("request", action);
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(SERVER + action)
					.openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(encode(params).getBytes("utf-8"));
			out.close();
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new TalrozoConnectionException(con.getResponseCode());
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("utf-8");
		} catch (TalrozoConnectionException e) {
			throw e;
		} catch (Exception e) {
			throw new TalrozoConnectionException(action, e);
		}
	}
}
