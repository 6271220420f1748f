/*
 * Shows a points-wall page in a BannerAdView window over an Activity, using the same load,
 * refresh-window and stored-error flow as the more-games ad, but without download tracking.
 * Completing a show logs it and, when a PointsChangeListener is set, queries points on a new
 * thread. It also builds requests with ad type 6 for the task list, sent on a new thread with the
 * result going to a callback, and for the coin total, which queryTotalCoins fetches on the calling
 * thread.
 */
package com.ralnevio.v4.moregame;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnevio.ads.AdManager2;
import com.ralnevio.ads.AdRequest;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.PointsChangeListener;
import com.ralnevio.listener.QueryPointsListener;
import com.ralnevio.listener.StringCallback;
import com.ralnevio.response.AdResponse;
import com.ralnevio.response.TaskInfo;
import com.ralnevio.response.TaskResponse;
import com.ralnevio.v4.net.NetworkUtils;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.net.HttpClient2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分墙接口
 * 
 */
public final class PointsAd extends BaseAd {
	final static String TAG = PointsAd.class.getName();

	private String pageUrl = null;
	private PBException error = null;
	/**
	 * When null, completing a show skips the points query.
	 */
	PointsChangeListener pointsListener = null;
	/**
	 * Slot of the last completed show, reused by onPageFinished when a show waits on a load.
	 */
	String pendingSlot = null;
	private String userId = null;
	private boolean visible = false;
	/**
	 * In seconds, compared with elapsed milliseconds times 1000; zero forces a reload on every
	 * show.
	 */
	private long refreshInterval = 3600;
	private long lastLoadTime = 0;

	public PointsAd(AdManager2 adManager, Activity activity, String publisherID) {
		super(adManager, activity, publisherID, null);
	}

	@Override
	protected int getAdType() {
		return 5;
	}

	public void setPointsListener(PointsChangeListener l) {
		pointsListener = l;
	}
	
	private void queryPoints()
	{
      queryPointsAsync(new QueryPointsCallbackRunnable(this));
	}
	
	private void queryPointsAsync(final QueryPointsListener l){
	  new Thread(new QueryPointsRunnable(this, l)).start();
	}
	
	/* package */int parseErrorCode(String response) {
		// Returns "err" when "result" is false or missing (0 if "err" is absent), and -1 when
		// "result" is true or the text is not JSON. Example: {"result":false,"err":12} gives 12.
		try {
			JSONObject jo = new JSONObject(response);
			if (!jo.optBoolean("result", false)) {
				return jo.optInt("err");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/* package */ String parseAd(String response) {
		// Returns the "ad" string of the first "datas" element ("" if that key is absent), or null
		// when "result" is not true or parsing fails.
		try {
			JSONObject jo = new JSONObject(response);
			if (jo.optBoolean("result", false)) {
				JSONArray datas = jo.optJSONArray("datas");
				JSONObject ad = (JSONObject) datas.get(0);
				return ad.optString("ad", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void loadAdWithWebview(AdResponse response) {
		if (mContext != null) {
			if (mView == null) {
				mView = new BannerAdView(mContext,8, mHandler);
			}
			mView.loadAd(response);

			// A negative interval falls back to 3600 seconds; the load time starts the window
			// checked in showPoints.
			refreshInterval = response.getRefreshInterval() >= 0 ? response.getRefreshInterval() : 3600;
			lastLoadTime = System.currentTimeMillis();
		}
	}

	@Override
	protected void onPageFinished(String url) {
		mHandler.sendEmptyMessage(AD_ON_RECEIVED);
		pageUrl = url;
		mIsReady = true;
		// A show that started a load completes here with pendingSlot, once, since the flag is
		// cleared first.
		if (mIsRealTime) {
			mIsRealTime = false;
			showWithSlot(pendingSlot);
		}
		mLogUtil.logLoaded(pageUrl, System.currentTimeMillis() - mLoadStartTime,getAdType());
		if(mView != null)
		{
		   mView.hideProgress();
		}
		
	}

	private void logError(PBException e) {
		int code = e.getErrorCode();
		String msg = e.getErrorMsg();

		StringBuilder sb = new StringBuilder("");
		sb.append("adtype=").append(getAdType());

		mLogUtil.logError(code, msg, sb.toString());
	}

	private void logAdRequest() {
		mLogUtil.logRequest(getAdType());
	}

	private void showWithSlot(String slot) {
		mHandler.sendEmptyMessage(AD_ON_PRESENT);
		mShowStartTime = System.currentTimeMillis();
		// Kept so a later deferred show reuses the same slot.
		pendingSlot = slot;
		if (pointsListener != null) {
			queryPoints();
		}
		mLogUtil.logShow(getAdType(),pageUrl , slot);
	}
	

	private void handleError(PBException e) {
		// Code 2000 is the offline error raised in showPoints; it is only counted, other codes are
		// logged.
		if (e.getErrorCode() == 2000) {
			mNoNetWorkTimes++;
		} else {
			logError(e);
		}
	}

	@Override
	public void destroy() {
		dismiss();

		error = null;
		mIsReady = false;
		mIsRefreshing = false;
		super.destroy();
	}

	@Override
	public void dismiss() {
		if (mView != null) {
			mView.dismiss();
		}
		mHandler.sendEmptyMessage(AD_ON_DISMISSSCREEN);
		// visible is reset here, but the shown code never sets it to true.
		visible = false;
	}

	public void showPoints(Activity activity, double scale, String args)
			throws PBException {
		if (activity == null)
		{
			return;
		}
		if (scale < 0.5 || scale > 1) {
			throw new PBException(
					2007,
					"Parameter \"scale\" is out of bound ,must between 0.5 ~ 1.0");
		}
		
		mContext = activity;
		
		if (!isReady() && mIsRefreshing) {
			logAdRequest();
			if (mView == null) {
				mView = new BannerAdView(mContext,8, mHandler);
			}
		}
		
		// Offline: error 2000 is kept so the next online show reloads, and the fallback page is
		// shown without progress.
		if (!NetworkUtils.isNetworkAvailable(mContext))
		{
			error = new PBException(2000, "Network is not connected");
			logError(error);
			if (mView == null) {
				mView = new BannerAdView(mContext,8, mHandler);
			}
			mView.showAsWindow(activity, scale,false);
			mView.showMoreGamePage();	
		}else if (error != null) {
			handleError(error);
			mIsReady = false;
			loadAd(mAdRequest);
			mIsRealTime = true;
			if (mView == null) {
				mView = new BannerAdView(mContext,8, mHandler);
			}
			mView.showAsWindow(activity, scale,true);
		}else {
			// With a 3600-second interval and a load 5 minutes ago, 300000 ms is under 3600000 ms,
			// so the current page is shown at once.
			if(refreshInterval  != 0 && ((System.currentTimeMillis()- lastLoadTime) < refreshInterval  * 1000))
			{
				mView.showAsWindow(activity, scale,false);
				showWithSlot(args);	
			}else
			{
				mIsReady = false;
				mIsRefreshing = false;
				mView = new BannerAdView(mContext,8, mHandler);
		        mView.showAsWindow(activity, scale,true);
                mIsRealTime = true;
				loadAd(mAdRequest);
			}
	
		}

	}
	public void requestTask(String device,String phone,StringCallback callback) {
		// Event type 1 on ad type 6; the request runs on a new thread and the result reaches the
		// callback.
		AdRequest tarequest = new AdRequest();
		tarequest.setAdType(6);
		tarequest.setPublisherID(getPublisherID());
		tarequest.setAppVersion(getAppVersion());
		tarequest.setEventType(1);
		
		new Thread(new TaskRequestRunnable(this,tarequest,device,callback,phone)).start();
	}

	public double queryTotalCoins() {
		// Blocking GET with event type 2 that sums getCoins over all returned tasks; tasks of 1.5
		// and 2 coins give 3.5. An unsuccessful response, no tasks or any exception give 0, so
		// call this off the main thread.
		AdRequest urlBuilder = new AdRequest();
		urlBuilder.setAdType(6);
		urlBuilder.setPublisherID(getPublisherID());
		urlBuilder.setAppVersion(getAppVersion());
		urlBuilder.setEventType(2);

		final String url = urlBuilder.getUrl();
		String getUrl = url + urlBuilder.getGetMethodUrl(mContext);
		
		double count = 0;
		try {
			String response = HttpClient2.getInstance(mContext).request(
					String.class, getUrl, "GET", null);
			TaskResponse taskResponse = new TaskResponse();
			taskResponse.parse(response);
			if(taskResponse.isSuccess()){
				TaskInfo[] taskInfos = taskResponse.getTaskInfos();
				if(taskInfos == null || taskInfos.length == 0){
					count = 0;
				}else{
					
					for(TaskInfo taskInfo:taskInfos){
						count = count + taskInfo.getCoins();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			PBLog.d(TAG,"moregame getmore failed:"+(TextUtils.isEmpty(e.getMessage())?"":e.getMessage()));
			count = 0;
		}
	
		return count;
	}

	
	@Override
	protected void onClick(String url, String args) {
		// The user id, when set, is added as "&usr=", and click time is measured from the last
		// show start.
		String adurl = url;
		if (!TextUtils.isEmpty(userId)) {
			adurl += "&usr=" + userId;
		}

		mLogUtil.logClick(System.currentTimeMillis() - mShowStartTime, adurl,args);
	}

	@Override
	public void onRequestReturnError(PBException e) {
		mIsReady = true;
		error = e;
		mIsRealTime = false;
		if (mView != null)
		{
		   mView.showMoreGamePage();
		}
	}

	@Override
	public void onRequestReturnSuccess() {
		error = null;
	}

}
