/*
 * A full-screen container that holds the wall's WebView and a centred, animated progress spinner.
 * It also passes download events to the page's sdkFn JavaScript functions. What the back key does
 * depends on client.backState, which the constructor and hideLoading set here. When a download
 * completes, the view opens the installer, logs event 129 for download tasks and saves the task
 * extra under the package name, where WallReceiver reads it on install.
 */
package com.talrelor.wall;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talrelor.wall.anim.SlideInAnimations;
import com.talrelor.wall.model.ConversionEvent;
import com.talrelor.wall.task.TrackLogTask;
import com.talrelor.wall.device.ApiClient;
import com.talrelor.wall.device.AppLogger;
import com.talrelor.wall.device.ScreenUtils;
import com.talrelor.wall.device.SharedPrefs;
import com.talrelor.wall.device.TrackingUrls;
import com.talrelor.wall.download.exceptions.InsufficientMemoryException;
import com.talrelor.wall.download.exceptions.MissingFileException;
import com.talrelor.wall.download.services.DownloadCallback;
import com.talrelor.wall.download.services.DownloadState;

import java.io.IOException;

final class WallView extends RelativeLayout implements DownloadCallback {
    private WebView webView;

    Animation loadingAnimation;


    WallWebViewClient client;

    private ProgressBar progressBar;
    private RelativeLayout container;

    /**
     * The bundled offline page, loaded when no network is available.
     */
    static String defaultUrl="file:///android_asset/oto_default.html";

    public WallView(Activity context) {
        super(context);
        container=new RelativeLayout(getContext());
        webView = new WebView(getContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webView.setWebChromeClient(new WallChromeClient(this));
        client=new WallWebViewClient(this);
        webView.setWebViewClient(client);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        progressBar = new ProgressBar(getContext(), null,
                android.R.attr.progressBarStyle);

        LayoutParams webViewLayout = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.addView(webView, webViewLayout);

        // The spinner is square, and its side comes from ScreenUtils.getProgressSize.
        int width = ScreenUtils.getProgressSize(getContext());
        int height = width;
        LayoutParams progressBarLayout = new LayoutParams(
                width, height);

        progressBarLayout.addRule(CENTER_IN_PARENT);
        container.addView(progressBar, progressBarLayout);
        // The container fills the width but takes WRAP_CONTENT height inside this layout.
        addView(container, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


        loadingAnimation = SlideInAnimations.startSlideIn(getContext(),progressBar);

        // network becomes true only when an active network exists and reports available; otherwise
        // the offline page loads.
        boolean network=false;
        if(getContext()!=null){
            ConnectivityManager connectivityManager=(ConnectivityManager)getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
            if(networkInfo!=null&&networkInfo.isAvailable()){
                network=true;
            }
        }



        if(network){
            // The ApiClient wall type is passed straight to loadUrl, so its value serves as the
            // wall's URL.
            this.loadUrl(ApiClient.wallType);
            // An online start sets BackEnable, so back finishes the activity until hideLoading
            // switches to BackUnable. An offline start leaves the client's initial state as it is.
            client.backState=BackState.BackEnable;
        }else{
            this.loadUrl(defaultUrl);
        }




    }

    public final void reload(){
        webView.reload();
    }


    /**
     * BackEnable finishes the activity. HandleBack steps back in the WebView history and finishes
     * only when there is no history left. Any other state, such as BackUnable after hideLoading,
     * hands back to the page's sdkFn.backAction().
     */
    public final void handleBack(Activity context){

        if(client.backState== BackState.BackEnable){
            context.finish();
        }else if(client.backState== BackState.HandleBack){
            if (webView.canGoBack()) {
                webView.goBack();
                AppLogger.info("goBack=>"+webView.getUrl());
            } else {
                context.finish();
            }
        }else{
            this.loadUrl("javascript:sdkFn.backAction()");
        }
    }

    @Override
    public final void onDownloadProgress(final DownloadState state) {
        // Needs the state, the WebView and the task extra. For advert "a1" at 1024 of 4096 bytes,
        // the page gets javascript:sdkFn.downloadProcess('a1','1024','4096').
        if(state!=null && webView !=null && state.getTaskExtra()!=null) {

            state.getTaskExtra().getPackageName();

            //加载js
            this.loadUrl("javascript:sdkFn.downloadProcess"
                    + "('" + state.getTaskExtra().getAdvertId() + "','"
                    + state.getDownloadedSize() + "','"
                    + state.getTotalSize() + "')");

        }
    }

    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public final String getCurrentUrl(){
    return webView.getUrl();
    }

    @Override
    public final void onDownloadComplete(final DownloadState state) {

        if (state != null && state.getTaskExtra() != null) {
            String advertId = state.getTaskExtra().getAdvertId();
            String sessionId = state.getTaskExtra().getSessionId();

            // The installer is opened in a new task for the downloaded file.
            Intent installIntent = new Intent();
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(state.getFile()),
                    "application/vnd.android.package-archive");
            getContext().startActivity(installIntent);

            String downloadTaskType =state.getTaskExtra().getTaskType();

            if("download:".equals(downloadTaskType)){
                ConversionEvent conversionEvent = TrackingUrls.createEvent(getContext(),
                        advertId, sessionId, 129);
                new TrackLogTask().start(conversionEvent.toString());
            }

            // The value stored is the task extra's string form, keyed by package name.
            // WallReceiver parses it back with DownloadTaskExtra.fromJson, so both sides must stay
            // in step.
            if (state.getTaskExtra() != null) {
                String packageName = state.getTaskExtra().getPackageName();
                String downloadTaskExtra = state.getTaskExtra().toString();
                SharedPrefs.putPref(getContext(), packageName,
                        downloadTaskExtra);
            }

            if(state!=null && webView !=null && state.getTaskExtra()!=null) {
                //加载js
                this.loadUrl("javascript:sdkFn.downloadComplete"
                        + "('" + state.getTaskExtra().getAdvertId() + "')");
            }
        }
    }

    /**
     * After this runs, backState is BackUnable, so later back presses go to the page's script.
     */
    public final void hideLoading(){
        loadingAnimation.cancel();
        progressBar.setVisibility(GONE);
        client.backState= BackState.BackUnable;
    }



    @Override
    public final void onDownloadFailed(final DownloadState state) {
        if (state != null && state.getTaskExtra() != null) {

            Throwable error = state.getError();
            String err = "";
            String appName = state.getTaskExtra().getAppName();
            // The types are checked in order and the first match wins. An error of none of these
            // types leaves err empty, so the toast text then starts with a comma.
            if (error instanceof NetworkErrorException) {
                err = "网络断开";
            } else if (error instanceof MissingFileException) {
                err = "文件不存在";
            } else if (error instanceof InsufficientMemoryException) {
                err = "内存不够";
            } else if (error instanceof IOException) {
                err = "网络断开";
            }

            Toast.makeText(getContext(),
                    err + "," + appName + "下载失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }


}
