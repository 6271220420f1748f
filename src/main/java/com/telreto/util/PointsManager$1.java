package com.telreto.util;

import com.telreto.bean.ResultBean;
import com.ralnevio.v4.http.HttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PointsManager$1 extends HttpResponseHandler {
	final PointsManager owner;

	public void handleSuccess(String content) {
		MyLogger.jLog().d("onSuccess = " + content);
		try {
			ResultBean result = ResultUtil.getResult(content);
			if (result.isSuccess()) {// 获取剩余积分成功
				JSONObject json = new JSONObject(result.getData());
				String point=json.getString("currentPoints");
				int p=Integer.parseInt(point);
				if (queryListener != null) {
					queryListener.onQuery(p);
				}
				if (PointsManager.pointBalance != p) {
					PointsManager.pointBalance = p;
					owner.notifyPointsChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, int statusCode, String content) {
		MyLogger.jLog().d("error = " + content);
		if (queryListener != null) {
			queryListener.onQuery(PointsManager.POINT_ERROR);
		}
	}

	PointsManager$1(PointsManager manager,
			PointsManager$OnPointsQueryListener listener) {
		owner = manager;
		queryListener = listener;
	}

	private final PointsManager$OnPointsQueryListener queryListener;

	@Override
	public void onSuccess(Object content) {
		handleSuccess((String) content);
		
	}
}
