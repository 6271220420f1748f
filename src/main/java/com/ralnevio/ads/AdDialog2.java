package com.ralnevio.ads;

import android.app.Activity;
import android.content.Context;

import com.ralnevio.exception.PBException;
import com.ralnevio.response.AdResponse;
import com.ralnevio.v4.moregame.BannerAdView;
import com.ralnevio.v4.moregame.BaseAd;

/**
 * The pop-up (interstitial) ad, ad type 2: loadAd fetches it and loads its page in a type-5
 * BannerAdView (it counts as loaded when the page sends coco://onload, or fails after 15 s);
 * show puts it over the activity as a window, its close button or coco://close dismisses it.
 */
public class AdDialog2 extends BaseAd {

    private PBException error = null;
    private String source = "";
    private String form = null;
    private String pageUrl = null;
    /** 2 while the pop-up is on screen, 1 when it is not (see notifyState). */
    private int state = 1;
    private Activity pendingActivity = null;
    private double pendingScale = 1d;
    private String pendingArgs = null;

    public AdDialog2(Context context) {
        super(new AdManager2(), context, null, null);
    }

    /** Where the pop-up is opened from (e.g. "webview"); logged with each show. */
    public void setSource(String source) {
        this.source = source;
    }

    /** Form of the pop-up the server is asked for (request parameter fmt), e.g. "banner". */
    public void setAdType(String form) {
        this.form = form;
    }

    /** The listener's view of the pop-up: 2 shown, 1 dismissed. */
    public void notifyState(int state) {
        this.state = state;
    }

    @Override
    public synchronized void loadAd(AdRequest adRequest) {
        if (adRequest != null && form != null) {
            adRequest.setFormat(form);
        }
        super.loadAd(adRequest);
    }

    public void show(Activity activity) throws PBException {
        show(activity, 1d, source);
    }

    /**
     * Shows the loaded pop-up scaled to 0.5-1 of the screen. One not loaded yet is loaded (with a
     * new AdRequest when loadAd never ran) and shown when its page has loaded. A failed load is
     * thrown, and the next show loads again.
     */
    public void show(Activity activity, double scale, String args) throws PBException {
        if (scale < 0.5 || scale > 1) {
            throw new PBException(2007, "Parameter \"scale\" is out of bound ,must between 0.5 ~ 1.0");
        }
        if (isReady() && error == null) {
            present(activity, scale, args);
            return;
        }
        PBException failed = error;
        error = null;
        pendingActivity = activity;
        pendingScale = scale;
        pendingArgs = args;
        if (failed == null && !mIsRefreshing) {
            loadAd(getAdRequest() == null ? new AdRequest() : getAdRequest());
            failed = error;
        }
        if (failed != null) {
            pendingActivity = null;
            throw failed;
        }
    }

    private void present(Activity activity, double scale, String args) {
        if (state == 2 || mView == null) {
            return;
        }
        mView.showAsWindow(activity, scale, false);
        mShowStartTime = System.currentTimeMillis();
        mHandler.sendEmptyMessage(AD_ON_PRESENT);
        mLogUtil.logShow(getAdType(), pageUrl, args);
    }

    @Override
    public void dismiss() {
        pendingActivity = null;
        if (mView != null && mView.getParent() != null) {
            mView.dismiss();
            mHandler.sendEmptyMessage(AD_ON_DISMISSSCREEN);
        }
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    protected void loadAdWithWebview(AdResponse response) {
        if (mContext != null) {
            if (mView != null) {
                mView.release();
            }
            mView = new BannerAdView(mContext, 5, mHandler);
            mView.loadAd(response);
        }
    }

    @Override
    protected void onPageFinished(String url) {
        pageUrl = url;
        mIsReady = true;
        mHandler.sendEmptyMessage(AD_ON_RECEIVED);
        mLogUtil.logLoaded(pageUrl, System.currentTimeMillis() - mLoadStartTime, getAdType());
        if (pendingActivity != null) {
            Activity activity = pendingActivity;
            pendingActivity = null;
            present(activity, pendingScale, pendingArgs);
        }
    }

    @Override
    protected void onRequestReturnError(PBException exception) {
        mIsReady = false;
        pendingActivity = null;
        error = exception;
    }

    @Override
    protected void onRequestReturnSuccess() {
        error = null;
    }
}
