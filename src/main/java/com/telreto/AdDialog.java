package com.telreto;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telreto.bean.AdServer;
import com.telreto.util.AdManager.AdConfig;
import com.telreto.util.Notifier;
import com.telreto.view.AdView;

/**
 * 弹出广告窗口：AdView 展示广告，展示与点击时通知服务器，点击后交给广告服务。
 * mHandler 收到 12（广告已展示）。
 */
public class AdDialog extends Dialog {
	private final AdView adView;
	private AdServer adServer;
	private AdConfig config;
	private Handler mHandler;

	public AdDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		adView = new AdView(activity);
		setContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setAdServer(AdServer adServer) {
		this.adServer = adServer;
	}

	public void setConfig(AdConfig config) {
		this.config = config;
	}

	public void setmHandler(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public void show() {
		final Notifier notifier = new Notifier(getContext(), adServer);
		adView.setOnAdListener(new AdView.AdListener() {
			@Override
			public void onDisplayAd() {
				notifier.exposeNotify();
				if (mHandler != null) {
					mHandler.sendMessage(mHandler.obtainMessage(12));
				}
			}

			@Override
			public void onClickAd() {
				notifier.clickNotify();
				notifier.startAdService();
				close();
			}

			@Override
			public void onClosedAd(View view) {
				close();
			}
		});
		adView.setAdvertisement(adServer.getAdvert());
		adView.setAdConfig(config);
		adView.removeAllViews();
		adView.initview(config.getAdType());
		super.show();
	}

	public void close() {
		adView.close();
		dismiss();
	}
}
