package com.telreto.util;

import android.app.Activity;
import android.content.Intent;

import com.telreto.AppMonitorReceiver;
import com.telreto.PointsActivity;
import com.telreto.bean.AdClient;
import com.telreto.bean.Ext;
import com.telreto.bean.PointParams;
import com.ralnevio.v4.json.MapViewDelegate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PointsManager {
	private static PointsManager instance;
	private static String spaceId;
	private static String extId;
	public static final int POINT_ERROR = -1;
	private static Activity activity;
	private AdClient client;
	static int pointBalance = 0;
	private List<PointsManager$PointsChangeNotify> changeNotifies = new ArrayList<PointsManager$PointsChangeNotify>();

	private PointsManager() {
		init();
	}

	final void notifyPointsChanged() {
		for (PointsManager$PointsChangeNotify notify : changeNotifies) {
			notify.onPointBalanceChange(pointBalance);
		}
	}

	public static String getSpaceID(){
		return spaceId;
	}
	
	/**
	 * 创建PointsManager,并绑定给定的activity和spaceId
	 * 
	 * @return PointsManager
	 */
	public static PointsManager getInsance(Activity _activity, String _spaceId) {
		return getInsance(_activity, _spaceId, "");
	}

	public static PointsManager getInsance(Activity _activity, String _spaceId,
			String _extId) {
		activity = _activity;
		spaceId = _spaceId;
		extId = _extId;
		if (instance == null) {
			synchronized (AdManager.class) {
				if (instance == null) {
					instance = new PointsManager();
				}
			}
		}
		return instance;
	}

	private void init() {
		client = AdClient.createInstance(activity);
		client.setSpaceId(spaceId);
	}

	/**
	 * 消费积分,成功后刷新当前积分余额
	 * 
	 * @param points
	 *            消费积分
	 * @param spendListener
	 *            监听当前积分是否消费成功
	 * 用户消费积分，需要将积分数传给平台服务器。平台确认成功后再返回剩余积分。
	 */
	public void spendPoints(int points, PointsManager$OnPointsSpendListener spendListener) {
		JSONObject requestJson;
		try {
			PointParams pointParams = getPointParams();
			MapViewDelegate gson = new MapViewDelegate();
			String json = gson.toJson(pointParams);
			requestJson = new JSONObject(json);
			requestJson.put("spendPoints", points);
			MyLogger.jLog().d("requestJson = " + requestJson.toString());
			HttpUtil.getInstance(activity).post(
					activity,
					"http://points.example/api/?token=VWZXYld0AmoAO1dxAXJQdlptBTVXYwEgUCZUcwEpWCwENgVuUA8FbQcgUnA=",
					requestJson,
					new PointsManager$2(this, spendListener));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分查询，返回为查询到的余额
	 */
	public void queryPoints(PointsManager$OnPointsQueryListener queryListener) {
		try {
			PointParams pointParams = getPointParams();
			MapViewDelegate gson = new MapViewDelegate();
			String json = gson.toJson(pointParams);
			JSONObject requestJson = new JSONObject(json);
			HttpUtil
					.getInstance(activity)
					.post(activity,
							"http://points.example/api/?token=WGtVYF59BW1cZ1lAdS8UyBUcgcwVmZQZFx9AXcFIgcvUiYGNFY9VwhVNQA3BSc=",
							requestJson, new PointsManager$1(this, queryListener));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回积分余额
	 * 
	 * @param point
	 *            当前需要奖励的积分数
	 * @param awardListener
	 *            （成功/失败，当前余额）
	 */
	public void awardPoints(int point, PointsManager$OnPointsAwardListener awardListener) {
		JSONObject requestJson;
		try {
			PointParams pointParams = getPointParams();
			MapViewDelegate gson = new MapViewDelegate();
			String json = gson.toJson(pointParams);
			requestJson = new JSONObject(json);
			requestJson.put("addPoints", point);
			MyLogger.jLog().d("jsonRequest = " + json);
			HttpUtil.getInstance(activity).post(
					activity,
					"http://points.example/api/?token=VmVSZ1Z1B28ONVhXcY8VCcHIVJlU2NQZAkoUCYFIlR8VSFSYAFqVwhUOlNv",
					requestJson,
					new PointsManager$3(this, awardListener));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重置所有积分，谨慎使用
	 * 
	 * @param resetListener
	 *            重置成功/失败
	 */
	public void resetPoints(PointsManager$OnPointsResetListener resetListener) {
		JSONObject requestJson;
		try {
			PointParams pointParams = getPointParams();
			MapViewDelegate gson = new MapViewDelegate();
			String json = gson.toJson(pointParams);
			requestJson = new JSONObject(json);
			HttpUtil.getInstance(activity).post(
					activity,
					"http://points.example/api/?token=WGtSZ1JxUzsNNlVzBnUDJVptXm5SZg0sViBVcgIqVSEDMQFqA1wDZwU7VWYEMgQj",
					requestJson,
					new PointsManager$4(this, resetListener));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public PointParams getPointParams() {
		PointParams pointParams = new PointParams();
		pointParams.setDeviceId(DeviceManager.getInstance().getDeviceUUID(
				activity));
		pointParams.setSpaceId(spaceId);
		pointParams.setId(AdClient.autoGenerateId());
		return pointParams;
	}

	/**
	 * 注册积分监听器
	 */
	public void registerNotify(PointsManager$PointsChangeNotify notify) {
		if (notify == null) {
			throw new NullPointerException("notify == null");
		}
		synchronized (this) {
			if (!changeNotifies.contains(notify)) {
				changeNotifies.add(notify);
			}
		}
	}

	/**
	 * 注销积分监听器
	 */
	public void unRegisterNotify(PointsManager$PointsChangeNotify notify) {
		changeNotifies.remove(notify);
	}

	/**
	 * 弹出积分墙
	 */
	public void showPointsWall() {
		AppMonitorReceiver.startMonitorService(activity, 1);// 打开服务
		 Ext ext = new Ext();
		 ext.setSdkVersion("2.4");
		 ext.setId(extId);
		 client.setExt(ext);
		Intent intent = new Intent(activity, PointsActivity.class);
		intent.putExtra("client", client);
		activity.startActivity(intent);
	}

}
