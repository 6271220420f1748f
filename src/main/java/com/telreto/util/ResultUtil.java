/*
 * Turns a server reply of the form {code, message, data} into a ResultBean. The result counts as
 * successful only when code equals 200. data is kept as raw text and is also parsed as an
 * AdServer, so that its advert's type can be copied. Empty content or malformed JSON returns a
 * ResultBean whose fields are left unset.
 */
package com.telreto.util;

import com.telreto.bean.AdServer;
import com.telreto.bean.Advertisement;
import com.telreto.bean.ResultBean;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultUtil {
	public static final int SUCCESS = 200;
	public static final String TAG = "ResultUtil";

	/**
	 * Static and synchronized, so concurrent calls from several HTTP callbacks run one at a time
	 * on the class lock.
	 */
	public static synchronized ResultBean getResult(String content) {
		ResultBean result = new ResultBean();
		if (!StringUtils.isEmpty(content)) {
			JSONObject json;
			try {
				json = new JSONObject(content);
				// With no code key, success is left at whatever default ResultBean holds.
				if (json.has("code")) {// 状态码
					int code = json.getInt("code");
					result.setCode(code);
					if (code==200) {
						result.setSuccess(true);
					}else{
						result.setSuccess(false);
					}
				}
				if (json.has("message")) {// 提示信息
					String msg = json.getString("message");
					result.setMsg(msg);
				}
				if (json.has("data")) {// 数据
					String data = json.getString("data");
					result.setData(data);
					// For a points reply such as {"currentPoints":"70"}, no advert field matches,
					// so getAdvert is null and no ad type is set; if data does not parse as an
					// object, Gson's exception is not a JSONException and reaches the caller.
					AdServer s = new Gson().fromJson(data,
							AdServer.class);
					if (s != null) {
						Advertisement ad = s.getAdvert();
						if (ad != null) {
							result.setAdType(ad.getAdType());
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
