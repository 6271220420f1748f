/*
 * Relays three download broadcasts into the more-games page: each carries a "packagename" extra
 * that is wrapped in a one-key JSON object ("download", "downing" or "installed"), URI-encoded and
 * passed to the page's setButton function. For finished downloads and installs it also re-queries
 * mClient with the ad as listener, so StatusQueryTask later rebuilds the full status. It reads and
 * uses the owning MoreGameAd's fields directly.
 */
package com.ralnevio.v4.moregame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralnevio.util.PBLog;

import org.json.JSONException;
import org.json.JSONObject;

class MoreGameReceiver extends BroadcastReceiver {
  final MoreGameAd ad;
  
  MoreGameReceiver(MoreGameAd moreGameAd){
    ad=moreGameAd;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Intents without an action are ignored, and so are any with an empty package name.
    if (action != null) {
      PBLog.d(MoreGameAd.TAG, "receiver broadcast:" + action);
      if (action.equals("com.ralnevio.action.download_finish")) {
        String packagename = intent.getStringExtra("packagename");
        PBLog.d(MoreGameAd.TAG,"packagename:" + packagename);
        
        if (!TextUtils.isEmpty(packagename)) {
          if (ad.mView != null) {
            JSONObject jo = new JSONObject();
            try {
              jo.put("download", packagename);
            } catch (JSONException e1) {
            }
            // Uri.encode escapes the JSON quotes and braces so they cannot end the single-quoted
            // JavaScript string.
            String url = "javascript:setButton('" 
                + Uri.encode(jo.toString())+ "')";
            ad.mView.loadPage(url);
            PBLog.d(MoreGameAd.TAG,url);
          }
          if (ad.mClient != null) {
            ad.mClient.setListener(ad);
            ad.mClient.queryDownloadingApps();
            ad.mClient.queryDownloadedApps();
          }
        }
      }else if(action.equals("com.ralnevio.action.start_download")){
        String packagename = intent.getStringExtra("packagename");
        PBLog.d("xdebug","ACTION_START_DOWNLOAD packagename:" + packagename);
        
        if (!TextUtils.isEmpty(packagename)) {
          if (ad.mView != null) {
            JSONObject jo = new JSONObject();
            try {
              jo.put("downing", packagename);
            } catch (JSONException e1) {
            }
            String url = "javascript:setButton('" 
                + Uri.encode(jo.toString())+ "')";
            ad.mView.loadPage(url);
          }
        }
      }else if(action.equals("com.ralnevio.action.installed")){
        String packagename = intent.getStringExtra("packagename");
        PBLog.d(MoreGameAd.TAG,"packagename:" + packagename);
        
        if (!TextUtils.isEmpty(packagename)) {
          if (ad.mView != null) {
            JSONObject jo = new JSONObject();
            try {
              jo.put("installed", packagename);
            } catch (JSONException e1) {
            }
            String url = "javascript:setButton('" 
                + Uri.encode(jo.toString())+ "')";
            ad.mView.loadPage(url);
            PBLog.d(MoreGameAd.TAG,url);
          }
          // An install changes both lists, so the full status is requested again.
          if (ad.mClient != null) {
            ad.mClient.setListener(ad);
            ad.mClient.queryDownloadingApps();
            ad.mClient.queryDownloadedApps();
          }
        }
      }
    }
  }
}
