package com.EVTALIA.conne;

import android.content.Context;
import android.os.AsyncTask;

import com.EVTALIA.PushMessage.GetMessage;
import com.EVTALIA.banner.GetBanner;

/**
 * 后台请求广告，横幅（类型 1）交给 GetBanner，推送（类型 0）交给 GetMessage
 */
public class AdRequestTask extends AsyncTask<String, Void, String> {

	private final Context context;
	private final AdSize adSize;
	private final int adType;

	public AdRequestTask(Context context, AdSize adSize, int adType) {
		this.context = context;
		this.adSize = adSize;
		this.adType = adType;
	}

	@Override
	protected String doInBackground(String... urls) {
		return AdRequester.request(context, urls[0], adSize, adType);
	}

	@Override
	protected void onPostExecute(String result) {
		if (adType == 1) {
			GetBanner.getIns().getData(result);
		} else {
			GetMessage.getIns().setStr(result);
		}
	}
}
