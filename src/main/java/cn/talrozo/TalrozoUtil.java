package cn.talrozo;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 工具
 */
class TalrozoUtil {

	/** 服务器分配的用户ID，注册前为 "" */
	static String getUid(Context context) {
		return TalrozoSharedPreferenceUtil.getInstance(context).getString("uid");
	}

	/** url 的参数，值不解码 */
	static Map<String, String> paramURL(String url) {
		Map<String, String> params = new HashMap<String, String>();
		int start = url.indexOf('?');
		if (start < 0) {
			return params;
		}
		for (String pair : url.substring(start + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return params;
	}
}
