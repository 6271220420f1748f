/*
 * Builds the more-games status JSON on a background thread through MoreGameAd.buildStatusJson,
 * then on the main thread passes it, URI-encoded, to the page's setButton function. Nothing is
 * sent if the ad has no view by then.
 */
package com.ralnevio.v4.moregame;

import android.net.Uri;
import android.os.AsyncTask;

import com.ralnevio.util.PBLog;

import org.json.JSONObject;

class StatusQueryTask extends AsyncTask<String, Object, JSONObject>{
  final MoreGameAd owner;
  
  StatusQueryTask(MoreGameAd host){
    owner=host;
  }
  protected JSONObject fetchStatus(String... params) {
    return owner.buildStatusJson();
  }

  /**
   * 发送查询到的状态到浏览器内
   */
  protected void sendStatusToView(JSONObject result){
    super.onPostExecute(result);
    if (owner.mView != null) {
      PBLog.d("setButton");
      String url = "javascript:setButton('" 
          + Uri.encode(result.toString())+ "')";
      owner.mView.loadPage(url);
    }
  }
  
  @Override
  protected JSONObject doInBackground(String... params) {
    return fetchStatus(params);
  }

  @Override
  protected void onPostExecute(JSONObject result) {
    sendStatusToView(result);
  }
}
