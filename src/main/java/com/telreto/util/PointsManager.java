/*
 * Keeps one points balance for the process in step with a remote server. The spend, query, award
 * and reset methods each build a request body from getPointParams (device id, space id and a fresh
 * id), add any operation field, and post it with HttpUtil. A successful reply is parsed by
 * ResultUtil. The new balance is taken from data.currentPoints, stored in the static pointBalance,
 * and pushed to every registered PointsChangeNotify listener and to that call's own listener.
 * getInsance must run before any other call, because it sets the static activity, spaceId and
 * extId that every request and showPointsWall read.
 */
package com.telreto.util;

import android.app.Activity;
import android.content.Intent;

import com.telreto.AppMonitorReceiver;
import com.telreto.PointsActivity;
import com.telreto.bean.AdClient;
import com.telreto.bean.Ext;
import com.telreto.bean.PointParams;
import com.telreto.bean.ResultBean;
import com.ralnevio.v4.http.HttpCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PointsManager {
	private static PointsManager instance;
	/**
	 * spaceId, extId and activity are static and are overwritten on every getInsance call, so
	 * later requests use the values from the most recent call.
	 */
	private static String spaceId;
	private static String extId;
	/**
	 * Given to listeners when the HTTP request fails; queryPoints also gives it when the server
	 * rejects the request.
	 */
	public static final int POINT_ERROR = -1;
	private static Activity activity;
	private AdClient client;
	/**
	 * Last balance the server confirmed; it stays 0 until the first successful reply.
	 */
	static int pointBalance = 0;
	/**
	 * Ordered listener list; registerNotify keeps out duplicates, so each listener is called at
	 * most once per change.
	 */
	private List<PointsChangeNotify> changeNotifies = new ArrayList<PointsChangeNotify>();

	private PointsManager() {
		// init reads the static activity and spaceId, so they must be assigned before
		// construction, as getInsance does; the client therefore keeps the values from the first
		// call.
		init();
	}

	/** data.currentPoints of a successful reply */
	private static int currentPoints(ResultBean result) throws JSONException {
		// data holds a JSON object as text, such as {"currentPoints":"120"}; getString coerces a
		// number to text, so 120 and "120" both give 120, while non-numeric text makes parseInt
		// throw NumberFormatException, which the callbacks' JSONException handlers do not catch.
		JSONObject json = new JSONObject(result.getData());
		return Integer.parseInt(json.getString("currentPoints"));
	}

	/**
	 * Listeners are called one after another in registration order, on whatever thread calls this
	 * method.
	 */
	final void notifyPointsChanged() {
		for (PointsChangeNotify notify : changeNotifies) {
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
		// An empty extId is later copied into the Ext that showPointsWall attaches to the client.
		return getInsance(_activity, _spaceId, "");
	}

	public static PointsManager getInsance(Activity _activity, String _spaceId,
			String _extId) {
		activity = _activity;
		spaceId = _spaceId;
		extId = _extId;
		// Only the first call creates the instance, so init runs once; later calls only replace
		// the static fields.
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
	public void spendPoints(int points, final OnPointsSpendListener spendListener) {
		JSONObject requestJson;
		try {
			// The Gson output is wrapped in a JSONObject so that an operation field can be added
			// beside the parameter fields.
			PointParams pointParams = getPointParams();
			Gson gson = new Gson();
			String json = gson.toJson(pointParams);
			requestJson = new JSONObject(json);
			requestJson.put("spendPoints", points);
			MyLogger.jLog().d("requestJson = " + requestJson.toString());
			HttpUtil.getInstance(activity).post(
					activity,
					"http://points.example/api/?token=VWZXYld0AmoAO1dxAXJQdlptBTVXYwEgUCZUcwEpWCwENgVuUA8FbQcgUnA=",
					requestJson,
					new HttpCallback() {
						@Override
						public void onSuccess(Object content) {
							MyLogger.jLog().d("onSuccess = " + content);
							try {
								ResultBean result = ResultUtil.getResult((String) content);
								if (result.isSuccess()) {
									// The server returns the remaining balance, so the local value
									// is replaced, not decremented; for example, spending 30 from
									// 100 stores the server's 70.
									pointBalance = currentPoints(result);
									notifyPointsChanged();
									if (spendListener != null) {
										spendListener.onSpend(true, pointBalance);
									}
								} else if (spendListener != null) {
									// A rejected spend reports (false, 0), while a transport
									// failure reports (false, POINT_ERROR), so a listener can tell
									// the two cases apart.
									spendListener.onSpend(false, 0);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error, int statusCode, String content) {
							MyLogger.jLog().d("error = " + content);
							if (spendListener != null) {
								spendListener.onSpend(false, POINT_ERROR);
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分查询，返回为查询到的余额
	 */
	public void queryPoints(final OnPointsQueryListener queryListener) {
		try {
			PointParams pointParams = getPointParams();
			Gson gson = new Gson();
			String json = gson.toJson(pointParams);
			JSONObject requestJson = new JSONObject(json);
			HttpUtil
					.getInstance(activity)
					.post(activity,
							"http://points.example/api/?token=WGtVYF59BW1cZ1lAdS8UyBUcgcwVmZQZFx9AXcFIgcvUiYGNFY9VwhVNQA3BSc=",
							requestJson, new HttpCallback() {
								@Override
								public void onSuccess(Object content) {
									MyLogger.jLog().d("onSuccess = " + content);
									try {
										ResultBean result = ResultUtil.getResult((String) content);
										if (result.isSuccess()) {// 获取剩余积分成功
											// If data lacks currentPoints, getString throws
											// JSONException, and neither listener is called.
											int p = currentPoints(result);
											if (queryListener != null) {
												queryListener.onQuery(p);
											}
											if (pointBalance != p) {
												pointBalance = p;
												notifyPointsChanged();
											}
										} else if (queryListener != null) {
											queryListener.onQuery(POINT_ERROR);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(Throwable error, int statusCode, String content) {
									MyLogger.jLog().d("error = " + content);
									if (queryListener != null) {
										queryListener.onQuery(POINT_ERROR);
									}
								}
							});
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
	public void awardPoints(int point, final OnPointsAwardListener awardListener) {
		JSONObject requestJson;
		try {
			PointParams pointParams = getPointParams();
			Gson gson = new Gson();
			String json = gson.toJson(pointParams);
			requestJson = new JSONObject(json);
			// The request adds addPoints, while the logged text is the parameter JSON from before
			// that field was put.
			requestJson.put("addPoints", point);
			MyLogger.jLog().d("jsonRequest = " + json);
			HttpUtil.getInstance(activity).post(
					activity,
					"http://points.example/api/?token=VmVSZ1Z1B28ONVhXcY8VCcHIVJlU2NQZAkoUCYFIlR8VSFSYAFqVwhUOlNv",
					requestJson,
					new HttpCallback() {
						@Override
						public void onSuccess(Object content) {
							MyLogger.jLog().d("onSuccess = " + content);
							try {
								ResultBean result = ResultUtil.getResult((String) content);
								if (result.isSuccess()) {
									// As with spending, the stored balance is the server's total
									// after the award, not the old balance plus point.
									pointBalance = currentPoints(result);
									notifyPointsChanged();
									if (awardListener != null) {
										awardListener.onAward(true, pointBalance);
									}
								} else if (awardListener != null) {
									// A rejected award reports (false, 0); a transport failure
									// reports (false, POINT_ERROR).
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
								awardListener.onAward(false, POINT_ERROR);
							}
						}
					});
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
	public void resetPoints(final OnPointsResetListener resetListener) {
		JSONObject requestJson;
		try {
			PointParams pointParams = getPointParams();
			Gson gson = new Gson();
			String json = gson.toJson(pointParams);
			requestJson = new JSONObject(json);
			// The reset request carries only the parameter fields, with no operation field.
			HttpUtil.getInstance(activity).post(
					activity,
					"http://points.example/api/?token=WGtSZ1JxUzsNNlVzBnUDJVptXm5SZg0sViBVcgIqVSEDMQFqA1wDZwU7VWYEMgQj",
					requestJson,
					new HttpCallback() {
						@Override
						public void onSuccess(Object content) {
							MyLogger.jLog().d("onSuccess = " + content);
							// data is not read here, so no JSONException can arise in this
							// callback.
							if (ResultUtil.getResult((String) content).isSuccess()) {
								if (resetListener != null) {
									// The reset listener runs before the local balance is set to
									// 0, so inside onReset pointBalance still holds the old value.
									resetListener.onReset(true);
								}
								pointBalance = 0;
								notifyPointsChanged();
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
					});

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each call gets a new id from AdClient.autoGenerateId and reads the static activity and
	 * spaceId.
	 */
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
	public void registerNotify(PointsChangeNotify notify) {
		if (notify == null) {
			throw new NullPointerException("notify == null");
		}
		// Locks on the instance; contains compares by equals, so an equal listener counts as a
		// duplicate.
		synchronized (this) {
			if (!changeNotifies.contains(notify)) {
				changeNotifies.add(notify);
			}
		}
	}

	/**
	 * 注销积分监听器
	 */
	public void unRegisterNotify(PointsChangeNotify notify) {
		// Removing a listener that was never registered changes nothing.
		changeNotifies.remove(notify);
	}

	/**
	 * 弹出积分墙
	 */
	public void showPointsWall() {
		// The monitor service is started before the wall activity is launched.
		AppMonitorReceiver.startMonitorService(activity, 1);// 打开服务
		 Ext ext = new Ext();
		 ext.setSdkVersion("2.4");
		 // Uses extId from the latest getInsance call and replaces the Ext on the shared client
		 // each time the wall opens.
		 ext.setId(extId);
		 client.setExt(ext);
		Intent intent = new Intent(activity, PointsActivity.class);
		// For putExtra to accept it, AdClient must be Serializable or Parcelable.
		intent.putExtra("client", client);
		activity.startActivity(intent);
	}

	/**
	 * 查询积分监听器.通过查询积分接口查询当前用户积分时触发
	 */
	public interface OnPointsQueryListener {
		/**
		 * point is the queried balance, or POINT_ERROR on failure or rejection.
		 */
		void onQuery(int point);
	}

	/**
	 * 消费积分监听器.
	 */
	public interface OnPointsSpendListener {
		/**
		 * point is the remaining balance on success, 0 on rejection, or POINT_ERROR on transport
		 * failure.
		 */
		void onSpend(boolean isSuccess, int point);
	}

	/**
	 * 奖励积分监听器
	 */
	public interface OnPointsAwardListener {
		/**
		 * point is the new balance on success, 0 on rejection, or POINT_ERROR on transport
		 * failure.
		 */
		void onAward(boolean isSuccess, int point);
	}

	/**
	 * 积分重置监听器
	 */
	public interface OnPointsResetListener {
		void onReset(boolean isSuccess);
	}

	/**
	 * 积分监听器,监听当前用户积分的变化
	 */
	public interface PointsChangeNotify {
		/**
		 * Fires after a successful spend, award or reset, and after a query whose value differs
		 * from the stored balance.
		 */
		void onPointBalanceChange(int pointBalance);
	}

}
