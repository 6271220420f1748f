package com.telreto.util;

import com.ralnevio.v4.http.HttpResponseHandler;

class PointsManager$4 extends HttpResponseHandler {
	final PointsManager owner;

	public void handleSuccess(String content) {
		MyLogger.jLog().d("onSuccess = " + content);
		if (ResultUtil.getResult(content).isSuccess()) {
			if (resetListener != null) {
				resetListener.onReset(true);
			}
			PointsManager.pointBalance = 0;
			owner.notifyPointsChanged();
		} else if (resetListener != null) {
			resetListener.onReset(false);
		}
	}

	@Override
	public void onFailure(Throwable error, int statusCode, String content) {
		MyLogger.jLog().d("error = " + content);
		if (resetListener != null) {
			resetListener.onReset(false);
		}
	}

	PointsManager$4(PointsManager manager,
			PointsManager$OnPointsResetListener listener) {
		owner = manager;
		resetListener = listener;
	}

	private final PointsManager$OnPointsResetListener resetListener;

	@Override
	public void onSuccess(Object content) {
		handleSuccess((String) content);
		
	}
}
