/*
 * Exposes static entry points for a points service. initTalrozo stores the app key and optional
 * user id, then builds a singleton whose constructor starts app registration. getTotalScore,
 * awardScore and consumeScore each run on a new thread: they wait in verifyInit for a uid, call
 * the matching TalrozoHttpRequest method, parse the JSON reply and call the listener on that
 * worker thread. showOffers keeps its listener in a static field and opens TalrozoOffersActivity.
 * adComplete reports through that stored listener and also forwards server errors to offerHandler.
 */
package cn.talrozo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

public final class Talrozo {

	/** 获取总积分 */
	public static final int ALL_SCORE = 1;

	/** 增加积分 */
	public static final int AWARD_SCORE = 2;

	/** 扣除积分 */
	public static final int CONSUME_SCORE = 3;

	/** 下载获取积分 */
	public static final int DOWN_SCORE = 4;
	
	/** sdk 版本 */
	protected static final String libraryVersion = "3.0.1";
	/** 错误通知 */
	protected static final int HANLER_ERROR = 10001;
	protected static final int HANLER_SENOR = 10002;

	/** 当前 android */
	protected static final String osType = "android";

	/** 当前 分辨率 */
	protected static final String resolution = "";

	/** talrozo 实例化 */
	private static Talrozo talrozo = null;

	/** 渠道ID */
	protected static String channelID = "Talrozo";

	/** 应用ID */
	protected static String appID = "";
	
	/** 是否已经初始化 */
	protected static boolean hasInit = false;

	/** 积分监听 */
	public static TalrozoScoreOnListener offerScoreListener = null;

	/** current userID */
	private static String userid = "";

	@SuppressLint("HandlerLeak")
	Handler offerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANLER_ERROR:
				TalrozoOffersActivity.addShowTips(String.valueOf(msg.obj));
				break;
			}
		}
	};

	private Context context;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private Talrozo(Context context) {
		this.context = context;
		
		/* 初始化 应用 */
		if (hasInit == false) {
			TalrozoHttpRequest.initApp(context, channelID,
					TalrozoSharedPreferenceUtil.getInstance(context).getString(
							"client_uid"));
		}
	}
	
	/***
	 * 
	 * @param isOpen
	 *            true 输出日志，false 关闭日志
	 */
	public static void enableLogging(boolean isOpen) {
		TalrozoLog.enableLogging(isOpen);
	}

	/***
	 * 初始化
	 * 
	 * @param context
	 * @param appKey
	 *            应用的ID
	 */
	public static void initTalrozo(Context context, String appKey) {
		// Only the first call takes effect: a later call with another appKey is ignored until
		// release() clears the singleton.
		if (talrozo == null) {
			appID = appKey;
			talrozo = new Talrozo(context);
		}
	}

	/***
	 * 初始化
	 * 
	 * @param context
	 * @param appKey
	 *            应用的ID
	 * @param userid
	 *            每个用户的个人ID标识
	 */
	public static void initTalrozo(Context context, String appKey, String userid) {
		if (talrozo == null) {
			appID = appKey;
			Talrozo.userid = userid;

			// The id is written before the constructor runs, so the constructor's read of
			// client_uid sees it.
			TalrozoSharedPreferenceUtil.getInstance(context).putString(
					"client_uid", Talrozo.userid);
			talrozo = new Talrozo(context);
		}
	}

	/** 不做任何处理 */
	public static void setCurrentUserID(String user_id) {
	}

	/**
	 * 打开积分墙
	 * 
	 * @param context
	 * @param myOfferScoreOnListener
	 */
	public static void showOffers(Context context,
			TalrozoScoreOnListener myOfferScoreOnListener) {
		// Stored statically so adComplete can still report after the offers activity has been
		// opened.
		offerScoreListener = myOfferScoreOnListener;
		String showWallUrl = TalrozoHttpRequest.showWallUrl(context, appID);
		Intent intent = new Intent(context, TalrozoOffersActivity.class);
		intent.putExtra("Talrozo_offer_url", showWallUrl);
		context.startActivity(intent);
	}

	/** 调用这个接口，异步获得总积分 */
	public static void getTotalScore(final Context context,
			final TalrozoScoreOnListener listener) {

		// Checked before the thread starts, so this error reaches the listener synchronously on
		// the caller's thread.
		if (talrozo == null) {
			listener.talrozoErrorListener("请初始化，Talrozo.initTalrozo() ");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Blocks this worker thread for up to about 15 seconds while polling for a uid; a
				// false result reports a network error to the listener.
				if (!verifyInit(context)) {
					listener.talrozoErrorListener("网络链接失败...");
				}
				try {
					String response = TalrozoHttpRequest.totalscore(context);

					// A null or empty response produces no callback at all.
					if (response != null && !"".equals(response)) {

						JSONObject jsonObject = new JSONObject(response);
						int status = jsonObject.optInt("status");

						// optInt yields 0 when status is missing, so such a reply takes the error
						// branch.
						if (status == 200) {

							int totalscore = jsonObject.optInt("totalscore");
							String unit = jsonObject.optString("unit");
							// A total query has no award or app, so those slots are 0 and empty
							// strings.
							listener.talrozoScoreListener(ALL_SCORE,
									totalscore, 0, unit, "", "");
						} else {
							listener.talrozoErrorListener(jsonObject
									.optString("errormsg"));
						}
					}

				} catch (Exception e) {
					// Network and JSON parse failures both land here, and getMessage() may be
					// null.
					listener.talrozoErrorListener(e.getMessage());
				}
			}
		}).start();

	}

	/**
	 * 通知下载的游戏获得了相应积分
	 * 
	 * @param adid
	 * @param token
	 * @param expcount
	 */
	protected void adComplete(final Context context, final String adid,
			final String token, final String expcount) {

		// With no listener set, errors from adComplete are dropped; it is an instance method,
		// reached through getInstance.
		if (talrozo == null) {
			if (offerScoreListener != null) {
				offerScoreListener.talrozoErrorListener("请初始化，Talrozo.initTalrozo() ");
			}
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				/* 验证是否初始化成功 */
				if (!verifyInit(context)) {
					if (offerScoreListener != null) {
						offerScoreListener.talrozoErrorListener("网络链接失败...");
					}
				}
				try {
					String response = TalrozoHttpRequest.adcomplete(context,
							adid, token, expcount);

					if (response != null && !"".equals(response)) {

						JSONObject jsonObject = new JSONObject(response);
						int status = jsonObject.optInt("status");

						if (status == 200) {
							int totalscore = jsonObject.optInt("totalscore");
							int award = jsonObject.optInt("award");
							String unit = jsonObject.optString("unit");
							String appid = jsonObject.optString("appid");
							String appname = jsonObject.optString("appname");
							if (offerScoreListener != null) {
								offerScoreListener.talrozoScoreListener(
										DOWN_SCORE, totalscore, award, unit,
										appid, appname);
							}
						} else {
							if (offerScoreListener != null) {
								offerScoreListener
								.talrozoErrorListener(jsonObject
										.optString("errormsg"));
							}
							
							/* 通过 handler 通知 */
							final Message msg = new Message();
							msg.what = Talrozo.HANLER_ERROR;
							msg.obj = jsonObject.optString("errormsg");
							offerHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					if (offerScoreListener != null) {
						offerScoreListener.talrozoErrorListener(e.getMessage());
					}
				}

			}
		}).start();

	}

	/**
	 * 奖励积分
	 * 
	 * @param context
	 * @param achieve
	 *            增加的积分
	 * @param listener
	 */
	public static void awardScore(final Context context, final int achieve,
			final TalrozoScoreOnListener listener) {
		if (talrozo == null) {
			listener.talrozoErrorListener("请初始化，Talrozo.initTalrozo() ");
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				/* 验证是否初始化成功 */
				if (!verifyInit(context)) {
					listener.talrozoErrorListener("网络链接失败...");
				}

				try {
					String response = TalrozoHttpRequest.awardscore(context,
							achieve);

					if (response != null && !"".equals(response)) {

						JSONObject jsonObject = new JSONObject(response);
						int status = jsonObject.optInt("status");

						if (status == 200) {

							int totalscore = jsonObject.optInt("totalscore");
							String unit = jsonObject.optString("unit");
							int award = jsonObject.optInt("award");

							// award carries the amount the server says was added, and totalscore
							// carries the new balance.
							listener.talrozoScoreListener(AWARD_SCORE,
									totalscore, award, unit, "", "");
						} else {
							listener.talrozoErrorListener(jsonObject
									.optString("errormsg"));
						}
					}

				} catch (Exception e) {
					listener.talrozoErrorListener(e.getMessage());
				}
			}
		}).start();

	}

	/**
	 * 消费积分
	 * 
	 * @param context
	 * @param consume
	 *            消费的积分
	 * @param listener
	 */
	public static void consumeScore(final Context context, final int consume,
			final TalrozoScoreOnListener listener) {
		if (talrozo == null) {
			listener.talrozoErrorListener("请初始化，Talrozo.initTalrozo() ");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				/* 验证是否初始化成功 */
				if (!verifyInit(context)) {
					listener.talrozoErrorListener("网络链接失败...");
				}

				try {
					String response = TalrozoHttpRequest.consumescore(context,
							consume);

					if (response != null && !"".equals(response)) {

						JSONObject jsonObject = new JSONObject(response);
						int status = jsonObject.optInt("status");

						if (status == 200) {

							int totalscore = jsonObject.optInt("totalscore");
							String unit = jsonObject.optString("unit");
							// The amount consumed comes from the "consume" key and is passed in
							// the listener's award slot.
							int award = jsonObject.optInt("consume");

							listener.talrozoScoreListener(CONSUME_SCORE,
									totalscore, award, unit, "", "");
						} else {
							listener.talrozoErrorListener(jsonObject
									.optString("errormsg"));
						}
					}

				} catch (Exception e) {
					listener.talrozoErrorListener(e.getMessage());
				}
			}
		}).start();
	}

	public static Talrozo getInstance(Context context) {
		// Creating the instance here does not set appID, which keeps any earlier value or stays
		// empty.
		if (talrozo == null) {
			talrozo = new Talrozo(context);
		}
		return talrozo;

	}

	public void release() {
		// Only the singleton is cleared; appID, userid and offerScoreListener remain, so the next
		// initTalrozo builds a new instance that registers again unless hasInit is set.
		talrozo = null;
	}

	/**
	 * 是否验证初始化成功
	 * 
	 * @param context
	 * @return
	 */
	static boolean verifyInit(Context context) {
		// Polls once a second while TalrozoUtil.getUid is empty, at most 15 times. For example, a
		// uid that appears after about 3 seconds ends the loop at i = 3, and the method returns
		// true.
		for (int i = 0; ("".equals(TalrozoUtil.getUid(context)) && i < 15); i++) {
			try {
				Thread.sleep(1000);
				
				
			} catch (InterruptedException e) {
				// An interrupt is only printed; polling continues.
				e.printStackTrace();
			}
			
			/* 初始化 应用 */
			if (i == 8) {
				if(!"".equals(TalrozoUtil.getUid(context))){
					return true;
				}
				TalrozoHttpRequest.initApp(context, channelID,
						TalrozoSharedPreferenceUtil.getInstance(context)
								.getString("client_uid"));
			}

		}
		if ("".equals(TalrozoUtil.getUid(context))) {
			return false;
		}
		return true;
	}
}
