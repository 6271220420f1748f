/*
 * Runs a banner ad in one AdView. displayAd wires the view's display, close and click callbacks to
 * a Notifier, fills the view and starts a refresh timer. Each tick of that timer calls obtainAd
 * and then showAd, which runs a ShowAsyncTask for a banner config. The stopped flag gates every
 * tick and starts as true, so ticks do nothing until reStart is called. Closing the ad by the user
 * or through closeAd cancels the timer, and a later displayAd can then start a new one.
 */
package com.telreto.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.telreto.bean.AdServer;
import com.telreto.view.AdView;
import com.telreto.view.AdView.AdType;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告控制
 */
public class BannerAdManager extends AdManager {
	public static final String TAG = BannerAdManager.class.getName();
	protected AdView adView;
	protected Timer refreshTimer;
	/**
	 * Starts true, so refresh ticks are skipped until reStart clears the flag. stop sets it again
	 * without cancelling the timer.
	 */
	boolean stopped=true;
	public BannerAdManager(AdView view, Activity context,String username) {
		super(context, username);
		adView = view;
	}

	/**
	 * 用于设置自动刷新
	 */
	private void startAutoRefresh(AdServer ads) {

		// A new Timer is made on each call. displayAd calls this only while refreshTimer is null,
		// so that path keeps at most one timer live.
		refreshTimer = new Timer();
		// Falls back to a default style when the server sends none. The chosen adStyle supplies
		// the refresh period.
		if(ads.getStyle()==null){
			adStyle= createDefaultStyle();
		}else{
			adStyle=ads.getStyle();
		}
		
		// The same duration is used as the first delay and as the period. With 30000 ms, the first
		// refresh runs 30 s after display and then every 30 s, on the Timer's own thread.
		refreshTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if(stopped) return;
				
				obtainAd();
				showAd();
			}
		}, adStyle.getAutoRefreshDuration(), adStyle.getAutoRefreshDuration());
	}

	@Override
	void displayAd(AdServer serverInfo, AdConfig adConfig) {
		// One Notifier, bound to this serverInfo, is shared by all three callbacks below.
		final Notifier nt = new Notifier(ac, serverInfo);
		adView.setOnAdListener(new AdView.AdListener() {
			@Override
			public void onDisplayAd() {
				nt.exposeNotify();
				// 12: 广告已展示
				mHandler.sendMessage(mHandler.obtainMessage(12));
			}

			@Override
			public void onClosedAd(View view) {
				// Fades the view from opaque to transparent over 500 ms. The view is dismissed
				// only when the fade ends.
				AlphaAnimation anm = new AlphaAnimation(1.0f, 0f);
				anm.setDuration(500);
				anm.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						adView.dismissAd();
						// 13: 横幅广告已关闭
						mHandler.sendMessage(mHandler
								.obtainMessage(13));
					}
				});
				adView.startAnimation(anm);
				// Cancels the timer at once rather than when the fade ends. Setting it to null
				// lets a later displayAd start a new one.
				if (refreshTimer != null) {
					refreshTimer.cancel();
					refreshTimer = null;
				}
			}

			@Override
			public void onClickAd() {
				Log.d(TAG, "onClickAd");
				nt.clickNotify();
				nt.startAdService();
			}
		});
		adView.setAdvertisement(serverInfo.getAdvert());
		adView.setAdConfig(adConfig);
		adView.setVisibility(AdView.VISIBLE);
		// Clears the old children before initview builds the layout for this ad type.
		adView.removeAllViews();
		adView.initview(adConfig.getAdType());
		// Refresh-driven calls find the timer already set and reuse it.
		if (refreshTimer == null) {
			startAutoRefresh(serverInfo);
		}
	}

	@Override
	public void closeAd() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (adView != null) {
			adView.dismissAd();
		}
	}


	@Override
	public void closeResource() {
		if (adView != null) {
			adView.close();
		}
	}
	@Override
	public void reStart() {
		this.stopped = false;
		
	}
	@Override
	public void showAd() {
		// Each call builds a fresh banner AdConfig and loads asynchronously.
		new ShowAsyncTask(this, new AdConfig(AdType.TYPE_BANNER), adView)
				.execute("");
	}
	@Override
	public void stop() {
		this.stopped = true;
		
	}
}
