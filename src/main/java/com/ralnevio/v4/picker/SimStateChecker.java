/*
 * Checks the SIM state and, when it is not ready, shows an alert whose confirm button posts a
 * message to the caller's Handler.
 */
package com.ralnevio.v4.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.ralnevio.v4.dialog.AlertViewDialog;
import com.oblefen.sdk.AppContextHolder;
import com.oblefen.sdk.SdkConfig;
import com.oblefen.uisdk.R;

@SuppressLint("NewApi")
public class SimStateChecker {

	/**
	 * 判断SIM卡状态是否正常的工具方法。
	 * 
	 * @param handler 用于接收用户确认提示时发送的handler消息
	 * @param activity 用于创建弹出alert的activity上下文
	 * @return true-表示SIM卡状态正常或无需检查，否则为false
	 */
	public static boolean checkSimState(Handler handler, Activity activity) {
		boolean result = true;
		// The check runs only when SdkConfig.enabled and SdkConfig.initialized are both false;
		// otherwise the method returns true without reading the SIM.
		if (!SdkConfig.enabled && !SdkConfig.initialized) {
			TelephonyManager tm = (TelephonyManager) AppContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE);
			int state = tm.getSimState();
			int titleId = R.string.alert_title_sim;
			int messageId = R.string.alert_msg_sim;
			if (state == TelephonyManager.SIM_STATE_READY) {
				return result;
			} else if (state == TelephonyManager.SIM_STATE_ABSENT) {
				titleId = R.string.alert_title_sim_absent;
				messageId = R.string.alert_msg_sim_absent;
			} else if (state == TelephonyManager.SIM_STATE_UNKNOWN) {
				titleId = R.string.alert_title_sim_unknown;
				messageId = R.string.alert_msg_sim_unknown;
			}
			AlertViewDialog dlg = new AlertViewDialog(activity, titleId, messageId, new HandlerAlertListener(handler));
			dlg.setCancelButtonText(-1);
			dlg.show();
			result = false;
		}
		return result;
	}

}
