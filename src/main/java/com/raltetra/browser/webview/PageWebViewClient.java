package com.raltetra.browser.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.v4.api.RequestSigner;
import com.ralnevio.v4.channel.AdLauncher;
import com.ralnevio.v4.channel.ChannelReview;
import com.ralnevio.v4.dialog.LoadingDialogManager;
import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.image.HttpUtil2;
import com.ralnevio.v4.tools.LogTool;
import com.oblefen.uisdk.activity.webview.WebViewController;
import com.oblefen.uisdk.view.LoadingView;
import com.raltetra.browser.AccountNavigator;
import com.raltetra.browser.AccountStore;
import com.raltetra.sdk.DeviceInfo2;

public class PageWebViewClient extends WebViewClient {

    Activity activity = null;
    WebViewController listener = null;
    LoadingDialogManager progressDialog = null;
    LoadingView loadingView = null;

    private String getSignKey() {
        return "SIGN_KEY_PLACEHOLDER";
    }

    /*
     * 构造函数，引用Activity和Listener，这样就可以获取当前窗口及窗口上的组件指针
     */
    public PageWebViewClient(Activity act, WebViewController wc) {
        this.activity = act;
        this.listener = wc;
    }

    /**
     * 给定一个URL，构造设备数据签名后的URL
     */
    private String attachDeviceData(String targetUrl) {
        if (targetUrl == null) {
            return targetUrl;
        }

        Bundle urlBundle = HttpUtil2.decodeUrl(targetUrl);
        String checkFlag = urlBundle.getString("_NeedDeviceData");
        if (checkFlag != null && checkFlag.equals("true") && isSitePage(targetUrl)) {
            // 获取设备信息
            Bundle device = DeviceInfo2.buildDeviceInfo(this.activity);
            // 添加到url上
            targetUrl = HttpUtil2.buildUrl(targetUrl, device);
            // 获取签名的URL
            Bundle deviceBundle = HttpUtil2.decodeUrl(targetUrl);
            // 获取签名信息
            String sigdata = new RequestSigner().sign(deviceBundle, null, getSignKey());
            // 构造参数
            Bundle paramSig = new Bundle(1);
            paramSig.putString("sig", sigdata);
            // 把签名信息添加到url上
            targetUrl = HttpUtil2.buildUrl(targetUrl, paramSig);
        }

        return targetUrl;
    }

    /** 是否为站点（client/site 存下的 site_domain）自己的页面 */
    private boolean isSitePage(String url) {
        String site = FilePathUtility.toNetworkUrl(AccountStore.store.getString2("site_domain"));
        return site != null && url != null && Uri.parse(site).getHost().equals(Uri.parse(url).getHost());
    }

    /**
     * 根据bundle的数据指令，来做本地的操作
     * @return 如果本地完成广告操作，返回空，否则返回url
     */
    private String handleLocalOperation(String targetUrl, Bundle bundle) {
        if (targetUrl == null) {
            return targetUrl;
        }
        String data = bundle.getString("_LocalOperate");
        if (data == null) {
            return targetUrl;
        }
        if (data.equals("ad")) {
            String channel = bundle.getString("ad_channel_code");
            AdLauncher.instance.launch(this.activity, channel, bundle);
            return null;
        }
        if (data.equals("store_account") && isSitePage(this.listener.webView.getUrl())) {
            String id = bundle.getString("pid");
            String token = bundle.getString("token");
            // 把关键信息存储下来
            AccountStore.saveAccount(id, token);
            // 刷新界面
            this.listener.webView.reload();
            AccountNavigator.open(activity, null);
            JsBridge.notifyAccountState(1);
            return targetUrl;
        }
        return targetUrl;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url,
                                       boolean isReload) {
        if (!FilePathUtility.isLocalPath(url)) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /*
     * 完成时，取消窗体内的进度提示
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // 告诉listener
        this.listener.onPageFinished(view, url);

        // 取消进度提示窗口
        if (this.progressDialog != null) {
            this.progressDialog.dismissLoading();
        }

        if (this.loadingView != null) {
            this.loadingView.stop();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // 通知listener
        this.listener.onPageStarted(view, url, favicon);

        super.onPageStarted(view, url, favicon);

        // 创建进度提示窗
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialogManager(this.activity, false);
            this.progressDialog.showLoading("启动");
        }

        if (this.loadingView != null) {
            this.loadingView.start();
        }
    }

    /*
     * 出错时，加载本地界面，告诉用户
     */
    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        LogTool.logDebug("打开时发送错误：" + errorCode + ":" + description + ":" + failingUrl);

        if (!FilePathUtility.isLocalPath(failingUrl)) {
            String localErrorPath = FilePathUtility.getAssetUrl("404.html");
            Bundle b = new Bundle(1);
            String msg = "无法打开本页面，请检查网络设置。<br/><br/><br/>如果一直存在该问题，请联系客服";

            String id = AccountStore.getServiceQq();
            if (id != null) {
                msg = msg + "QQ " + id;
            }
            b.putString("errormsg", msg);

            localErrorPath = HttpUtil2.buildUrl(localErrorPath, b);
            this.listener.webView.loadUrl(localErrorPath);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // SSL错误时不继续加载，取消请求
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String targetUrl = url;
        try {
            LogTool.logDebugWithTag("shouldOverrideUrlLoading 1: ", url);
            Bundle bundle = HttpUtil2.decodeUrl(url);
            // 处理本地操作指令
            targetUrl = this.handleLocalOperation(url, bundle);
            if (targetUrl == null) {
                return true;
            }

            // 检查是否针对渠道审核的
            if(ChannelReview.reviewChannel != null){
                Bundle c = new Bundle(1);
                c.putString("for_channel_review",ChannelReview.reviewChannel);
                targetUrl = HttpUtil2.buildUrl(targetUrl,c);
            }
            // 构造设备信息并签名
            targetUrl = this.attachDeviceData(targetUrl);

            // 针对http转换至实际的打开动作
            if (targetUrl.startsWith("http:") || targetUrl.startsWith("https:") || targetUrl.startsWith("ftp:")) {
                // 如果设定了外部打开的标识，则转换至这里打开
                if (bundle.getString("_openOutside") != null) {
                    Intent h = new Intent("android.intent.action.VIEW", Uri.parse(targetUrl));
                    this.activity.startActivity(h);
                    return true;
                }
                // URL被改写后在内部重新打开
                if (!targetUrl.equals(url)) {
                    LogTool.logDebugWithTag("shouldOverrideUrlLoading 3: ", targetUrl);
                    this.listener.loadUrl(targetUrl);
                    return true;
                }
            }
            // 处理自定义的打开方式
            else if (targetUrl.startsWith("sms:")) {
                String smsContent = targetUrl.replace("sms:", "");
                Intent i = new Intent("android.intent.action.VIEW");
                i.putExtra("address", smsContent);
                i.setType("vnd.android-dir/mms-sms");
                this.activity.startActivity(i);
                return true;
            } else {
                Intent i = new Intent("android.intent.action.VIEW", Uri.parse(targetUrl));
                this.activity.startActivity(i);
                return true;
            }
        } catch (Exception err) {
            LogTool.logExceptionWithTag(err, "shouldOverrideUrlLoading");
        }
        return super.shouldOverrideUrlLoading(view, targetUrl);
    }

}
