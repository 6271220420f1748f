package com.ralnevio.v4.moregame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralnevio.ads.AdDialog2;
import com.ralnevio.exception.PBException;
import com.ralnevio.util.CommonUtil;
import com.ralnevio.util.PBLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**广告的webview，直接加载返回好的html源*/
public class  AdWebView extends WebView {

    /**
     * Parameter string from the last loadAd call; it goes into the adInfo bundle entry of most
     * messages and is joined to query strings for install and task links.
     */
    private String adInfo = null;
    /**
     * Set asynchronously by ExtraInfoSetter after a task-detail request, and null until then;
     * taskclick links use it as their adInfo and append it to download parameters.
     */
    String extraParams = null;
    /**
     * Set by LoadTimeoutTask; once true, finishLoad does nothing until the next loadAd resets it.
     */
    boolean loadTimedOut = false;
    /**
     * One task instance per view, so finishLoad can remove exactly the callback that loadAd
     * posted.
     */
    private Runnable timeoutTask = new LoadTimeoutTask(this);
    /**
     * Guards finishLoad so AD_ON_PAGE_FINISH is sent at most once per loadAd.
     */
    private boolean adFinished = false;
    //广告类型，参数
    int adType = 0;
    /**
     * Read by AdWebViewClient: 1 forces portrait sizing, any other positive value forces
     * landscape, and 0 or less lets the screen's shape decide.
     */
    int orientation = 0;
    /**
     * Stay -1 until loadAd; AdWebViewClient skips the size script unless both are positive.
     */
    int adWidth = -1,adHeight = -1;
    private long lastInstallClickTime = 0;
    /**
     * Receives every message this view produces; the listener classes in this package post through
     * it as well.
     */
    Handler handler = null;
    private Context context = null;
    
    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context,Handler handler,int adType){
        super(context);
        this.context = context;
        this.handler = handler;
        this.adType = adType;
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings=getSettings();
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptEnabled(true);
        setWebViewClient(new AdWebViewClient(this));
        String mi2sModel = "MI 2S";
        String MODEL = android.os.Build.MODEL;
        // On one device model at API 11 or higher, the view switches to software layer rendering;
        // setLayerType is called through reflection, and any reflection failure is only printed,
        // which leaves the default layer type.
        if(android.os.Build.VERSION.SDK_INT >= 11 &&mi2sModel.equals(MODEL)){
            Class klass = this.getClass();
            try {
                Method method = klass.getMethod("setLayerType", int.class,Paint.class);
                method.invoke(this, View.LAYER_TYPE_SOFTWARE,null);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *@return if handled,return true,or return false
     */
    final boolean handleUrl(String url) {
        boolean finished = false;
        if(url.startsWith("coco://click")){
            // The durl pair is stripped before the click is reported, e.g. a=1&durl=x becomes a=1;
            // only the &durl= form is removed, so durl is expected after another parameter.
            Uri clickUri = Uri.parse(url);
            String subparams = clickUri.getQuery();
            String durl=clickUri.getQueryParameter("durl");
            if(!TextUtils.isEmpty(durl)){
                subparams=subparams.replace("&durl="+durl, "");
            }
            // dispatchMessage runs the handler synchronously on this thread, so the click is
            // handled before any follow-up action below.
            handler.dispatchMessage(
                    buildMessage(subparams, adInfo, BaseAd.AD_ON_CLICK));
            if(subparams.indexOf("clicktype=8") > -1){
                dispatchOpenAd(url);
            }else if(!TextUtils.isEmpty(durl)){
                if(durl.startsWith("coco://")){
                    handleUrl(durl);
                }else{
                    handleDownloadClick(durl);
                }
                // Two seconds after a durl click, the interstitial is dismissed.
                handler.sendEmptyMessageDelayed(BaseAd.AD_DISMISS_INTERSTITAL_AD, 2000);
            }else if(subparams.indexOf("clicktype=2") >-1
                    && subparams.indexOf("evt=10")>-1){
                handler.sendEmptyMessage(BaseAd.AD_ON_CONFIRM_CLICK_FIRST);
            }
            finished = true;
        }else if(url.startsWith("coco://close")){
            handler.sendEmptyMessage(BaseAd.AD_DISMISS);
            finished = true;
        }else if(url.startsWith("coco://openmoregame")){
            openMoreGame();
            finished = true;
        }else if(url.startsWith("coco://openh5")){
            openH5Ad(url);
            finished = true;
        }else if(url.startsWith("coco://showmore")){
            dispatchShowMore(url);
            finished = true;
        }else if(url.startsWith("coco://apps")){
            dispatchAppsList(url);
            finished = true;
        }else if(url.startsWith("coco://install")){
            // The first install click only records its time. Each later click also resets the
            // time, so one that comes under 500 ms after the previous click (e.g. at 1000 and then
            // 1300 ms) returns at once, and rapid repeats keep being dropped.
            if(lastInstallClickTime == 0){
                lastInstallClickTime = System.currentTimeMillis();
            }else{
                //判断两次点击时间如果小于500毫秒，则不处理
                long now = System.currentTimeMillis();
                long i = now - lastInstallClickTime;
                if(i < 500){
                    lastInstallClickTime = System.currentTimeMillis();
                    return true;
                }else{
                    lastInstallClickTime = System.currentTimeMillis();
                }
            }
            Uri clickUri = Uri.parse(url);
            String subparams = clickUri.getQuery();
            //取得packagename
            String packageName = clickUri.getQueryParameter("packagename");
            // Removes the packagename pair so the logged parameters don't repeat it; a separating
            // & is left behind, e.g. a=1&packagename=p becomes a=1&.
            if(subparams!=null&&!TextUtils.isEmpty(packageName)){
                subparams=subparams.replace("packagename="+packageName, "");
            }
            if(subparams != null){
                handler.dispatchMessage(
                        buildMessage(subparams, adInfo, BaseAd.AD_ON_CLICK));
                // The evt pair is removed before the update and download-log messages; adInfo and
                // subparams are joined with no separator between them.
                String evt = clickUri.getQueryParameter("evt");
                if(evt != null){
                    subparams=subparams.replace("&evt="+evt, "");
                }
                handler.dispatchMessage(
                        buildMessage(packageName, adInfo + subparams, BaseAd.AD_MOREGAME_UPDATE_ADINFOR));
                handler.dispatchMessage(
                        buildMessage(packageName, adInfo + subparams, BaseAd.AD_DOWNLOADED_LOG));
            }
            // Sent even when the query is null, so the install request goes out whether or not
            // logging ran.
            dispatchPackageName(url);
            finished = true;
        }else if(url.startsWith("coco://start")){
           launchApp(url);
            finished = true;
        }else if(url.startsWith("coco://taskclick")){
            handleTaskClick(url);
            finished = true;
        }else if(url.startsWith("coco://task")){
            handleTask(url);
            finished = true;
        }else if(url.startsWith("coco://onload")){
            PBLog.d("View","page onload.");
            // For adType 5 this link, not onPageFinished, is what completes the load.
            finishLoad();
            finished = true;
        }
        return finished;
    }

    private void openH5Ad(String url){
       // The redirect value is URL-decoded and opened in an AdBrowserView, whose visibility
       // changes WebAdListener reports; with no redirect parameter nothing happens.
       Uri uri = Uri.parse(url);
       String redirectUrl =  uri.getQueryParameter("redirect");
       if(redirectUrl != null){
           AdBrowserView bav = new AdBrowserView(context,Uri.decode(redirectUrl));
           bav.setAdListener(new WebAdListener(this));
           bav.present();
       }
    }

    /**
     * 加载时间过长，通知handler
     */
    final void notifyLoadTimeout() {
        // Called by LoadTimeoutTask after it has set loadTimedOut.
        handler.sendEmptyMessage(BaseAd.AD_ON_PAGE_TIMEOUT);
    }

    /**
     * 加载完毕处理
     */
    final void finishLoad(){
        if(!loadTimedOut && !adFinished){
            adFinished = true;
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("adInfo", adInfo);
            bundle.putBoolean("isrefreshing", false);
            msg.setData(bundle);
            msg.what = BaseAd.AD_ON_PAGE_FINISH;
            handler.sendMessage(msg);
            // Off Wi-Fi, asks the page to show its mobile-data confirmation through its
            // enableConfirm function.
            if(!CommonUtil.isWifiConnected(context)){
                showMobileConfirm();
            }
            // Cancels the pending timeout; when no timeout was posted (types other than 5), this
            // removes nothing.
            handler.removeCallbacks(timeoutTask);
        }
    }

    private void showMobileConfirm(){
        this.loadUrl("javascript:"+"enableConfirm('2G/3G');");
    }

    /**
     * 构储有参数的消息体
     */
    private Message buildMessage(String url ,String params,int msgType){
        // The first argument goes under "url" and the second under "adInfo"; callers also pass
        // package names or query strings as the url.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("adInfo",params);//需要构建点击和展示
        msg.setData(bundle);
        msg.what = msgType;
        return msg;
    }

    private void openMoreGame() {
        // The dialog is shown only when the context is an Activity; DialogAdListener relays its
        // visibility to the handler.
        AdDialog2 adDialog = new AdDialog2(context);
        adDialog.setSource("webview");
        adDialog.setAdListener(new DialogAdListener(this, adDialog));
        try {
            if(context instanceof Activity){
                adDialog.show((Activity)context);
            }
        } catch (PBException e) {
            e.printStackTrace();
        }
    }

    private void dispatchOpenAd(String adUrl ){
        handler.dispatchMessage(
                buildMessage(adUrl, adInfo, BaseAd.AD_GOTO_MINISHOP));
    }

    /**显示更多应用*/
    private void dispatchShowMore(String showmoreUrl){
        handler.dispatchMessage(
                buildMessage(showmoreUrl, adInfo, BaseAd.AD_LOAD_MORE));
    }

    private void dispatchDownload(String url ,String params){
        handler.dispatchMessage(
                    buildMessage(url, params, BaseAd.AD_DOWNLOAD_APP));
    }

    private void dispatchAppsList(String size){
        handler.obtainMessage(BaseAd.AD_ASSCOCIATE_WITH_LOCAL_APPS, size).sendToTarget();
    }

    private void dispatchPackageName(String url){
        // The package name is null when the link has no packagename parameter.
        String packagename = Uri.parse(url).
                getQueryParameter("packagename");
        handler.obtainMessage(BaseAd.AD_INSTALL_DOWNLOADED_APP, packagename).sendToTarget();
    }

    private void launchApp(String url){
        String basedUri = url;
        String packagename = Uri.parse(basedUri).
                getQueryParameter("packagename");
        // No activity is started when no launch intent is returned for the package.
        Intent intent =  context.getPackageManager().
                getLaunchIntentForPackage(packagename);
        if(intent!=null){
            context.startActivity(intent);
        }
    }

    private void openInBrowser(String url){
        // Tries the stock browser activity first, then a second named browser package, and finally
        // any handler for ACTION_VIEW. NEW_TASK is set so the start works from a non-Activity
        // context. An exception from the last attempt is not caught.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        try{
            context.startActivity(intent);
        }catch (Exception e) {
            try{
                intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
                context.startActivity(intent);
            }catch (Exception e1) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivity(intent);
            }
        }
    }


    private void handleTaskClick(String url){
        // Reports the click with extraParams as its adInfo. A durl whose last path segment ends in
        // apk becomes a download with evt removed and extraParams appended, e.g. q=1&evt=3 with
        // extra x=2 gives q=1&x=2. Any other durl opens in a browser.
        Uri uri = Uri.parse(url);
        String params = uri.getQuery();
        String clickurl=uri.getQueryParameter("durl");
        String evt = uri.getQueryParameter("evt");
        if(!TextUtils.isEmpty(params)){
            params=params.replace("&durl="+clickurl, "");
        }
        handler.dispatchMessage(
                buildMessage(params, extraParams, BaseAd.AD_ON_CLICK));
        if (!TextUtils.isEmpty(clickurl)){
            String clickurllastpart = Uri.parse(clickurl).getLastPathSegment();
            if(!TextUtils.isEmpty(clickurllastpart)&&clickurllastpart.endsWith("apk")){
                int i=  params.indexOf("&evt=");
                if(i>-1){
                    params = params.replace("&evt="+evt, "");
                }
                params += "&"+extraParams;
                dispatchDownload(clickurl, params);
            }else{
                openInBrowser(clickurl);
            }
        }
    }

    /**处理任务广告*/
    private void handleTask(String url){
        // Sends the query plus adInfo and the callback parameter, with an ExtraInfoSetter as obj
        // so the handler can store its result into extraParams. handleMessage is called directly,
        // so the Handler's queue and any Callback are bypassed.
        Uri taskUri = Uri.parse(url);
        String callback = taskUri.getQueryParameter("callback");
        String tasks = taskUri.getQuery();
        tasks += "&"+this.adInfo;
        ExtraInfoSetter listener = new ExtraInfoSetter(this);

        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("adInfo", tasks);
        bundle.putString("callback", callback);
        msg.setData(bundle);
        msg.obj = listener;
        msg.what = BaseAd.AD_OFFER_WALL_GET_TASK_DETAIL;

        handler.handleMessage(msg);
    }

    /**处理下载点击*/
    private void handleDownloadClick(String url){
        // A null adInfo becomes empty so concatenation doesn't produce "null". Only URLs whose
        // last path segment ends in apk are downloaded. An adinfo= value in the fragment is cut
        // from the URL and appended to the parameters, e.g. x.apk#s=1&adinfo=k=v gives the URL
        // x.apk#s=1 and adds &k=v.
        String newparams = adInfo == null?"":adInfo;
        String path = Uri.parse(url).getLastPathSegment();
        if(!TextUtils.isEmpty(path)&&path.endsWith("apk")){
            String fragment = Uri.parse(url).getFragment();
            String adinfoParams = null;
            if(fragment!=null&&fragment.indexOf("adinfo=")>-1){
                adinfoParams = fragment.split("adinfo=")[1];
                url = url.replace("&adinfo="+adinfoParams, "");
            }
            if(!TextUtils.isEmpty(adinfoParams)){
                newparams += "&"+adinfoParams;
            }
            dispatchDownload(url, newparams);
        }else{
            openInBrowser(url);
        }
    }

    /**
     * Starts a new load: it resets both flags so finishLoad can fire again, and for adType 5 it
     * posts the 15-second timeout.
     */
    public void loadAd(String baseUrl ,String html,String adInfo,int adWidth,int adHeight){
        super.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        this.adInfo = adInfo;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        loadTimedOut = false;
        adFinished = false;
        if(adType == 5){
            //启动15秒的加载广告超时
            handler.postDelayed(timeoutTask, 15 * 1000);
        }
    }

    /**
     * Takes effect the next time a page finishes and AdWebViewClient sends the size.
     */
    public void setOrientation(int orientation){
        this.orientation = orientation;
    }

}
