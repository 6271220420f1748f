/*
 * Dispatches every message sent to a BaseAd's handler, by its what code, to the matching owner
 * method or listener callback, so request results, web-view events, downloads, installs and timers
 * all run on the handler's thread. Payloads arrive either in msg.obj or in the message Bundle
 * under keys such as "url", "adInfo" and "callback". The handler writes shared state on the owner,
 * including the static pre-download list and the ready, refreshing and real-time flags. Several
 * cases act only for one ad type and return early for the others.
 */
package com.ralnevio.v4.moregame;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.engine.EngineConfig;
import com.ralnevio.engine.PreDownloadData;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.StringCallback;
import com.ralnevio.response.AdResponse;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.registry.AdRegistry;

import java.util.ArrayList;

class AdMessageHandler  extends Handler {
    final BaseAd owner;

    AdMessageHandler(final BaseAd own) {
        owner = own;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // Code 2 stores a pre-download list in the static field that all BaseAd instances
            // share; a null payload keeps the previous list.
            case 2:
                // 预下载广告列表
                final Object objData = msg.obj;
                if (objData != null) {
                    BaseAd.mPreDownAds = (ArrayList<PreDownloadData>) objData;
                }
                break;
            case BaseAd.AD_RETURN_SUCCESS: {
                // 广告请求成功

                final Object obj = msg.obj;
                // A payload that is null or not an AdResponse is dropped, and no one is notified.
                if (obj == null || !(obj instanceof AdResponse)) {
                    ;
                } else {

                    final AdResponse result = (AdResponse) obj;

                    PBLog.i("LogUtil.setMonInfo");

                    if (result.getMonInfoData() == null) {
                        PBLog.i("result.getMonInfoData()==null");
                    } else {
                        PBLog.i("result.getMonInfoData()!=null");

                    }
                    // The response is loaded into the web view first and the subclass is told
                    // afterwards; for a banner, that second call marks an ad as loaded and
                    // restarts its hide and reload timers.
                    owner.loadAdWithWebview(result);
                    owner.onRequestReturnSuccess();
                }
                break;
            }
            case BaseAd.AD_RETURN_FAILED: {
                // 广告请求失败
                final Object obj = msg.obj;
                if (obj == null || !(obj instanceof PBException)) {

                } else {
                    final PBException exception = (PBException) obj;
                    // The listener is optional, but onRequestReturnError still runs so the
                    // subclass can fall back; the banner, for example, tries a pre-download ad.
                    if (owner.mListener != null) {
                        owner.mListener.onFailedToReceiveAd(exception);
                    }
                    owner.onRequestReturnError(exception);
                }
                break;
            }
            case BaseAd.AD_RETURN_MORE: {
                // 广告请求js执行
                final android.os.Bundle bundle = msg.getData();
                final String js = bundle.getString("result");
                final String callback = bundle.getString("callback");
                // Builds a javascript: URL that calls the page's callback with the URI-encoded
                // result as a single-quoted argument, e.g. callback cb and result "a b" give
                // javascript:cb('a%20b'); an empty result or a missing view sends nothing.
                if (!TextUtils.isEmpty(js) && owner.mView != null) {
                    final String url = "javascript:" + callback + "('" + Uri.encode(js) + "')";
                    owner.mView.loadPage(url);
                }
                break;
            }
            case BaseAd.AD_ON_RECEIVED:
                if (owner.mListener != null) {
                    owner.mListener.onReceiveAd();
                    PBLog.d(BaseAd.TAG, "ad:onReceivedAd");
                }
                break;
            case BaseAd.AD_ON_PRESENT:
                if (owner.mListener != null) {
                    owner.mListener.onPresentScreen();
                    PBLog.d(BaseAd.TAG, "ad:onPresentScreen");
                }
                break;
            case BaseAd.AD_ON_DISMISSSCREEN:
                if (owner.mListener != null) {
                    owner.mListener.onDismissScreen();
                    PBLog.d(BaseAd.TAG, "ad:onDismissScreen");
                }
                break;
            case BaseAd.AD_ON_FAILED_TO_RECEIVE:
                if (owner.mListener != null) {
                    // Unlike the AD_RETURN_FAILED case, this payload is cast without a type check,
                    // so it must be a PBException or null.
                    final PBException exception = (PBException) msg.obj;
                    owner.mListener.onFailedToReceiveAd(exception);
                    PBLog.d(BaseAd.TAG, "ad:onFailedToReceiveAd");
                }
                break;
            case BaseAd.AD_ON_INSTALL_MARKET: {
                // 跳转市场更多广告
                owner.installApp("com.shen.market", EngineConfig.MARKET_URL, null, true);
                owner.mLogUtil.logClickEvent(owner.getAdType(), 41, 2, 1, "ClickList");
                break;
            }
            case BaseAd.AD_DISMISS: {
                // 关闭广告
                owner.dismiss();
                break;
            }
            case BaseAd.AD_INSTALL_PREDOWN_APP: {
                // 预下载广告点击
                final PreDownloadData data = (PreDownloadData) msg.obj;
                owner.installPreDownApp(data);
                break;
            }
            case BaseAd.AD_DOWNLOAD_APP: {
                // 请求下载广告
                final android.os.Bundle bundle = msg.getData();
                final String downloadurl = bundle.getString("url");
                String adInfo = bundle.getString("adInfo");
                // For ad type 3, "&sf=1" is appended to the ad info before the download is
                // requested; other types pass it unchanged.
                if (owner.getAdType() == 3) {
                    adInfo += "&sf=1";
                }
                owner.requestDownload(downloadurl, adInfo);
                break;
            }
            case BaseAd.AD_LOAD_MORE: {
                // 请求更多广告
                final android.os.Bundle b = msg.getData();
                final String url = b.getString("url");
                final String adInfo = b.getString("adInfo");
                owner.showMore(url, adInfo);
                break;
            }
            case BaseAd.AD_MOREGAME_IS_VISIBLE: {
                // 设置更多广告是否可见
                final boolean visible = (Integer) msg.obj != 1 ? false : true;
                owner.setMoreGameVisible(visible);
                break;
            }
            case BaseAd.AD_ASSCOCIATE_WITH_LOCAL_APPS: {
                // 关联本地应用
                final String app_pkname = (String) msg.obj;
                owner.associatWithLocalApps(app_pkname);
                break;
            }
            case BaseAd.AD_INSTALL_DOWNLOADED_APP: {
                // 安装已下载的APK
                String apkPath = (String) msg.obj;
                owner.installDownloadedApk(apkPath);
                break;
            }
            case BaseAd.AD_ON_CLICK: {
                // 广告点击
                final android.os.Bundle bundle = msg.getData();
                final String downloadurl = bundle.getString("url");
                String adInfo = bundle.getString("adInfo");
                // Applies the same type-3 suffix rule as the download case before the click is
                // forwarded.
                if (owner.getAdType() == 3) {
                    adInfo += "&sf=1";
                }
                owner.onClick(downloadurl, adInfo);
                break;
            }
            case BaseAd.AD_ON_PAGE_FINISH: {
                // 广告界面load结束
                final android.os.Bundle bundle = msg.getData();
                final String impUrl = bundle.getString("adInfo");
                // Bundle.getBoolean gives false when "isrefreshing" is absent; the page-finished
                // handling runs before the refresh flag is updated.
                final boolean flag = bundle.getBoolean("isrefreshing");
                owner.onPageFinished(impUrl);
                owner.setRefresh(flag);
                break;
            }
            case BaseAd.AD_DISMISS_INTERSTITAL_AD: {
                // 广告类型为2时关闭广告
                if (owner.getAdType() != 2) {
                    return;
                }
                owner.dismiss();
                break;
            }
            case BaseAd.AD_OFFER_WALL_GET_TASK_DETAIL: {
                // 请求积分广告
                if (owner.getAdType() != 5) {
                    return;
                }
                final android.os.Bundle bundle = msg.getData();
                final String url = bundle.getString("adInfo");
                final String callback = bundle.getString("callback");
                final StringCallback c = (StringCallback) msg.obj;
                ((PointsAd) owner).requestTask(url, callback, c);
                break;
            }
            case BaseAd.AD_ON_PAGE_TIMEOUT: {
                // 图像加载超时
                owner.setRefresh(false);
                // The timeout is handled like a failed request with code 2010, so the subclass's
                // error path runs after refreshing is cleared.
                final PBException errorInfo = new PBException(2010,
                        "Load image time out");
                owner.onRequestReturnError(errorInfo);
                break;
            }
            case BaseAd.AD_ON_CONFIRM_CLICK_FIRST: {
                // 启动Banner的计时器
                if (owner.getAdType() != 1) {
                    return;
                }
                ((BannerAdLogic) owner).startTimers();
                break;
            }
            case BaseAd.AD_MOREGAME_UPDATE_ADINFOR: {
                // 开始下载
                if (owner.mClient == null) {
                    // The download client is created on demand; if it is still null after
                    // initialization, the download request is dropped.
                    owner.initDownloadClient();
                }
                if (owner.mClient == null) {
                    return;
                }
                final android.os.Bundle bundle = msg.getData();
                final String url = bundle.getString("url");
                String adInfo = bundle.getString("adInfo");
                owner.mClient.startDownload(url, adInfo);
                break;
            }
            case BaseAd.AD_LOAD_AD: {
                // 重新请求广告
                owner.mIsReady = false;
                owner.mIsRefreshing = false;
                owner.mIsRealTime = true;
                owner.loadAd(owner.mAdRequest);
                break;
            }
            case BaseAd.AD_DOWNLOADED_LOG: {
                // 按adInfo记录统计
                if (owner.mClient == null) {
                    return;
                }
                final android.os.Bundle bundle = msg.getData();
                final String adInfo = bundle.getString("adInfo");
                owner.mLogUtil.logAdInfoEvent(adInfo, 2203);
                break;
            }
            case BaseAd.AD_GOTO_MINISHOP:
                // Takes the package name from the "durl" query parameter of the URL as the text
                // after "#pkg=" up to the next "&" or the end, e.g. "...#pkg=com.a.b&x=1" gives
                // com.a.b; with no "#pkg=", nothing is registered.
                final android.os.Bundle bundle = msg.getData();
                final String adInfo = bundle.getString("adInfo");
                final String durl = bundle.getString("url");
                Uri uri = Uri.parse(durl);
                String durl_param = uri.getQueryParameter("durl");

                uri = Uri.parse(durl_param);
                if (uri.toString().indexOf("#pkg=") < 0) {
                    break;
                }
                int begin = uri.toString().indexOf("#pkg=") + 5;
                int end = uri.toString().indexOf("&", begin);
                if (end < 0) {
                    end = uri.toString().length();
                }
                String pkg = uri.toString().substring(begin, end);
                // The app id is the value after "appid=" in adInfo, up to the next "&" or the end,
                // e.g. "appid=42&t=1" gives 42.
                begin = adInfo.indexOf("appid=") + 6;
                end = adInfo.indexOf("&", begin);
                if (end < 0) {
                    end = adInfo.length();
                }
                String id = adInfo.substring(begin, end);
                // Registers the id, package, download URL, placement and ad type with the global
                // registry; control then falls into default, which only breaks.
                AdRegistry.getInstance().addAppInfo(id, pkg, durl_param, owner.getPlacementId(), adInfo, owner.getAdType());

            default:
                break;
        }
    }

}
