/*
 * Drives a banner ad: it loads web-view ads through the base class, swaps in a newly loaded view
 * once its page finishes, and falls back to downloaded apps or pre-download ads when a request
 * fails or on a periodic cycle. Two runnables posted on the shared handler hide the banner and
 * reload it after configurable delays, and startTimers arms them again after every success or
 * error. The counters are static and shared by all banner instances, so rotation through the local
 * and pre-download lists carries on across instances.
 */
package com.ralnevio.v4.moregame;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.ads.AdManager2;
import com.ralnevio.ads.AdRequest;
import com.ralnevio.data.DownloadedAppInfo;
import com.ralnevio.engine.EngineConfig;
import com.ralnevio.engine.PreDownloadData;
import com.ralnevio.exception.PBException;
import com.ralnevio.response.AdResponse;
import com.ralnevio.util.CommonUtil;
import com.ralnevio.util.PBLog;

import java.io.File;
import java.util.ArrayList;

public final class BannerAdLogic extends BaseAd {

    static final String LOG_TAG = BannerAdLogic.class.getName();

    /**
     * Set after a successful load and for error codes 1006 to 1009; loadAd tries a local ad only
     * while this is true.
     */
    private static boolean hasLoadedAd = false;
    /**
     * Counts loadAd calls: the fifth call fetches the downloaded-app list, and the sixth resets
     * the count and may show a local ad instead of making a request.
     */
    private static int refreshCounter = 0;

    /**
     * Round-robin positions into the downloaded and pre-download lists; each is taken modulo the
     * current list size, so it stays in range when a list shrinks.
     */
    private static int localAdIndex = 0;
    private static int preDownIndex = 0;

    boolean repeatEnabled = true;
    boolean hidden = false;
    int repeatIntervalSeconds = 30;
    private int hideDelaySeconds = 30;
    private HideBannerRunnable hideRunnable = new HideBannerRunnable(this);
    private ReloadAdRunnable repeatLoadRunnable = new ReloadAdRunnable(this);
    boolean autoHideEnabled = false;
    /**
     * Holds a view loaded while another one is showing; it replaces mView only when onPageFinished
     * fires.
     */
    private BannerAdView pendingView;

    public BannerAdLogic(final AdManager2 manager, final Activity activity, final String publisherID,
                         final ViewGroup parentView) {
        super(manager, activity, publisherID, parentView);
    }

    private void cancelTimers() {
        mHandler.removeCallbacks(repeatLoadRunnable);
        mHandler.removeCallbacks(hideRunnable);
    }

    public void startTimers() {
        // Cancelling first leaves at most one pending copy of each runnable; both delays are given
        // in seconds and converted to milliseconds.
        cancelTimers();
        mHandler.postDelayed(hideRunnable, hideDelaySeconds * 1000);
        mHandler.postDelayed(repeatLoadRunnable, repeatIntervalSeconds * 1000);
    }

    /**
     * 设置刷新频率<br>
     */
    public void setRepeatInterval(final int interval) {
        // Intervals under 30 seconds become 30; if the millisecond product wraps negative (e.g.
        // 3,000,000 seconds), the interval resets to 30.
        repeatIntervalSeconds = interval < 30 ? 30 : interval;
        if (repeatIntervalSeconds * 1000 < 0) {
            repeatIntervalSeconds = 30;
        }
    }

    public void setRepeatEnabled(final boolean enable) {
        repeatEnabled = enable;
    }

    public void setHideDelay(final int delaySeconds) {
        // Delays get the same 30-second floor; a product that wraps negative divides the value by
        // 1000, so 3,000,000 becomes 3,000. Setting any delay turns auto-hide on.
        hideDelaySeconds = delaySeconds < 30 ? 30 : delaySeconds;
        if (hideDelaySeconds * 1000 < 0) {
            hideDelaySeconds /= 1000;
        }
        autoHideEnabled = true;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public boolean loadLocalAd() {

        if (mContext == null) {
            return false;
        }
        ArrayList<DownloadedAppInfo> downloadedAppInfos = null;
        if (mClient != null) {
            downloadedAppInfos = mClient.getDownloadedApps();
        }

        if (downloadedAppInfos == null || downloadedAppInfos.size() == 0) {
            PBLog.d(LOG_TAG, "Banner:get downloaded list is null or size = 0");
            return false;
        }

        final int size = downloadedAppInfos.size();
        // For example, 3 downloaded apps and localAdIndex 7 give index 1; the index then advances
        // for the next call.
        final int index = localAdIndex % size;
        localAdIndex++;
        String fullPackageName = downloadedAppInfos.get(index).getPackageName();

        String imagePath = Environment.getExternalStorageDirectory() + File.separator + EngineConfig.DOWNLOAD_DIR
                + File.separator + downloadedAppInfos.get(index).getFileName();

        mView = new BannerAdView(mContext, 2, mHandler);
        try {
            String url = mView.showBanner(imagePath, fullPackageName, null);
            // A null result counts as a failure; only a non-null URL is shown, logged, and
            // reported as presented and successful.
            if (url != null) {
                mView.showInGroup(mParent, false);
                mLogUtil.logLocalAdEvent(40, 1, 4, fullPackageName, url);
                mHandler.sendEmptyMessage(AD_ON_PRESENT);
                onRequestReturnSuccess();
                return true;
            } else {
                PBLog.d(LOG_TAG, "load local ad error:pkg parser return null");
                return false;
            }
        } catch (Exception e) {
            PBLog.d(LOG_TAG, "load local ad error:" + e.getMessage());
            return false;
        }
    }

    public boolean loadPreDownAd() {
        mIsReady = false;
        if (mPreDownAds == null || mPreDownAds.size() == 0) {
            PBLog.d(LOG_TAG, "no predown ads.");
            return false;
        }
        if (mContext == null) {
            PBLog.d(LOG_TAG, "activity is null.");
            return false;
        }
        String imagePath;
        final int size = mPreDownAds.size();
        final int index = preDownIndex % size;
        preDownIndex++;
        final PreDownloadData data = mPreDownAds.get(index);
        // Entries that are already downloaded use view mode 2, the same as local ads; the others
        // use mode 4.
        if (data.isDownloaded()) {
            mView = new BannerAdView(mContext, 2, mHandler);
        } else {
            mView = new BannerAdView(mContext, 4, mHandler);
        }
        imagePath = CommonUtil.getDownloadDir() + File.separator + Uri.parse(data.getDownloadUrl()).getLastPathSegment();
        try {
            final String url = mView.showBanner(imagePath, data.getPackageName(), data.getDownloadUrl());
            // Unlike loadLocalAd, a null URL still reports presentation and success and returns
            // true; only the display and log steps are skipped.
            if (url != null) {
                mView.showInGroup(mParent, false);
                mLogUtil.logListEvent(getAdType(), 4, data.getPackageName(), "DisplayList");
            }
            mHandler.sendEmptyMessage(AD_ON_PRESENT);
            onRequestReturnSuccess();
            return true;
        } catch (Exception e) {
            PBLog.d(LOG_TAG, "load local ad error:" + e.getMessage());
            return false;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mView != null) {
            mView.release();
        }
        cancelTimers();
    }

    @Override
    public void dismiss() {
        if (mParent != null) {
            mParent.setVisibility(View.GONE);
        }
        mHandler.sendEmptyMessage(AD_ON_DISMISSSCREEN);
    }

    @Override
    protected int getAdType() {
        return 1;
    }

    @Override
    public synchronized void loadAd(final AdRequest adRequest) {
        // For example, a count going from 4 to 5 requests the downloaded apps and then loads as
        // usual; going from 5 to 6 resets the count and returns early only if local ads are
        // allowed, an ad has loaded before, and loadLocalAd succeeds.
        refreshCounter++;

        if (refreshCounter == 5 && mClient != null) {
            // 每个周期获取一次已下载应用列表
            PBLog.d(LOG_TAG, "begin get downloaded apps.");
            mClient.requestDownloadedApps();
        } else if (refreshCounter == 6) {
            refreshCounter = 0;
            // The request is stored here so that later reloads can reuse it even when this call
            // ends with a local ad.
            mAdRequest = adRequest;
            if (CommonUtil.canLoadLocalAd(mContext)) {
                if (hasLoadedAd && loadLocalAd()) {
                    return;
                }
            }
        }
        super.loadAd(adRequest);
        if (mClient != null) {
            mClient.onLoadAd();
        }
    }

    @Override
    protected void loadAdWithWebview(AdResponse data) {
        if (mContext == null) {
            return;
        }
        // The first ad goes straight into the parent; later ads load into pendingView, so the
        // visible banner stays in place until the new page finishes.
        if (mView == null) {
            mView = new BannerAdView(mContext, 1, mHandler);
            mView.loadAd(data);
            mView.showInGroup(mParent, false);
        } else {
            PBLog.i("BannerLogic mView != null");
            pendingView = new BannerAdView(mContext, 1, mHandler);
            pendingView.loadAd(data);
        }
    }

    @Override
    protected void onPageFinished(final String str) {
        PBLog.d(LOG_TAG, "onPageFinished");

        mHandler.sendEmptyMessage(AD_ON_RECEIVED);
        mHandler.sendEmptyMessage(AD_ON_PRESENT);
        mShowStartTime = System.currentTimeMillis();

        if (pendingView != null) {
            PBLog.i("BannerLogic tempView != onPageFinished");
            mView = pendingView;
            mView.showInGroup(mParent, false);
        }
        mLogUtil.logImpression(getAdType(), str, null);
    }

    @Override
    public void onRequestReturnError(final PBException exception) {
        // The timers restart even on failure so the banner tries again after
        // repeatIntervalSeconds; the failed view is removed from the parent.
        startTimers();
        if (mParent != null) {
            mParent.removeAllViews();
        }
        hasLoadedAd = false;

        final int errorCode = exception.getErrorCode();
        // Code 2001 tries a pre-download ad; codes 1006 to 1009 do the same but also set
        // hasLoadedAd, which keeps the local-ad cycle enabled.
        if (errorCode == 2001) {
            loadPreDownAd();
        }
        else if (errorCode == 1006 || errorCode == 1007 || errorCode == 1008 || errorCode == 1009) {
            hasLoadedAd = true;
            loadPreDownAd();
        }

        // Codes above 2000 are logged as errors, exactly 2000 only increments mNoNetWorkTimes, and
        // codes below 2000 are not logged here.
        if (errorCode >= 2000) {
            if (errorCode != 2000) {
                mLogUtil.logError(2, getAdType(), exception.getErrorCode(), exception.getErrorMsg());
            } else {
                mNoNetWorkTimes++;
            }
        }
    }

    @Override
    public void onRequestReturnSuccess() {
        hasLoadedAd = true;
        startTimers();
    }
}
