/*
 * Bridge for web page JavaScript: methods marked @JavascriptInterface can be called from script.
 * UI work is forwarded as messages to a Handler that the host supplies through setHandler, and
 * those calls are dropped until it is set.
 */
package com.sydedor.AdPublisher.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.sydedor.AdPublisher.storage.AdTaskManager;

public class JSInterface {
   private Context   context;
   private Handler   handler;

   public JSInterface(Context context) {
      this.context = context.getApplicationContext();
   }

   /**
    * Returns 0 when the package is not installed, 1 when it is installed but not registered with
    * AdTaskManager, and 2 when both hold.
    */
   @JavascriptInterface
   public int isPackageInstalled(String packageName) {
      if(PackageHelper.isInstalled(context.getPackageManager(), packageName))
         return AdTaskManager.getInstance(context).isRegistered(packageName) ? 2 : 1;
      else
         return 0;
   }

   @JavascriptInterface
   public void onBackKeyPressed() {
      if(handler != null)
         handler.sendEmptyMessage(1);
   }

   @JavascriptInterface
   public void openPackage(String packageName) {
      PackageHelper.openPackage(context, packageName);
   }

   public void setHandler(Handler handler) {
      this.handler = handler;
   }

   @JavascriptInterface
   public void signInFromWeb(String currencyName, float recvAmount, float totalAmount, String serverOrderId) {
      Intent i = new Intent();
      // The broadcast is limited to this app's own package and carries the currency, both amounts
      // and the order id as extras.
      i.setAction("com.sydedor.AdPublish.ActivityAdsApp");
      i.setPackage(context.getPackageName());
      i.putExtra("currency_name", currencyName);
      i.putExtra("receive_amount", recvAmount);
      i.putExtra("total_amount", totalAmount);
      i.putExtra("server_orderid", serverOrderId);
      context.sendBroadcast(i);
   }

   /**
    * Sent as message 2 with the text as its obj, apart from message 1, which the back key uses.
    */
   @JavascriptInterface
   public void toastMsg(String msg) {
      if(handler != null)
         handler.sendMessage(handler.obtainMessage(2, msg));
   }
}
