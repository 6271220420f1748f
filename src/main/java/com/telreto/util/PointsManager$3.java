package com.telreto.util;

import com.telreto.bean.ResultBean;
import com.ralnevio.v4.http.HttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PointsManager$3 extends HttpResponseHandler {
	final PointsManager owner;

	public void handleSuccess(String content) {
		MyLogger.jLog().d("onSuccess = " + content);
		try {
			ResultBean result = ResultUtil.getResult(content);
			if (result.isSuccess()) {
				JSONObject json = new JSONObject(result.getData());
				String point = json.getString("currentPoints");
				int p = Integer.parseInt(point);
				PointsManager.pointBalance = p;
				owner.notifyPointsChanged();
				if (awardListener != null) {
					awardListener.onAward(true, p);
				}
			} else if (awardListener != null) {
				awardListener.onAward(false, 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, int statusCode, String content) {
		MyLogger.jLog().d("error = " + content);
		if (awardListener != null) {
			awardListener.onAward(false, PointsManager.POINT_ERROR);
		}
	}

	PointsManager$3(PointsManager manager,
			PointsManager$OnPointsAwardListener listener) {
		owner = manager;
		awardListener = listener;
	}

	private final PointsManager$OnPointsAwardListener awardListener;

	@Override
	public void onSuccess(Object content) {
		handleSuccess((String) content);
		
	}
}
