/*
 * Reads the active network from ConnectivityManager and reduces it to its type code or one of two
 * sentinel codes, both of which isNetworkAvailable treats as offline; checkNetwork also shows a
 * toast when offline.
 */
package com.ralnevio.v4.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ralnevio.v4.tools.ToastUtils;

public class NetworkUtils{
  /**
   * 获取当前网络类型
   * 返回1048576表示没有可用网络，2097152表示获取网络状态失败
   */
  public static int getNetworkType(Context context){
    // Starts at the no-network code, so a null context or an unavailable network keeps it;
    // otherwise the NetworkInfo type is returned.
    int netWorkType=1048576;
    if(context==null){
      return netWorkType;
    }
    try{
      ConnectivityManager connectionManager=(ConnectivityManager)context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkinfo=connectionManager.getActiveNetworkInfo();
      if(networkinfo!=null&&networkinfo.isAvailable()){
        netWorkType=networkinfo.getType();
      }
    }catch(Exception e){
      Log.e("Net Status","Fail to get current net status:"+e+":"+e.getMessage());
      // Any exception here gives the failure code instead of being thrown to the caller.
      netWorkType=2097152;
    }
    return netWorkType;
  }

  public static boolean isNetworkAvailable(Context context){
    int type=getNetworkType(context);
    return (type!=1048576&&type!=2097152);
  }

  public static boolean checkNetwork(Context context){
    // 检查网络
    boolean isOk=isNetworkAvailable(context);
    if(!isOk){
      // The toast is shown on the given context, and the result is returned either way.
      ToastUtils.showToast(context,"未检测到网络连接");
    }
    return isOk;
  }
}
