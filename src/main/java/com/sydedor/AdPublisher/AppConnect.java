package com.sydedor.AdPublisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.sydedor.AdPublisher.service.AdsService;
import com.sydedor.AdPublisher.storage.AdTaskManager;

/**
 * The SDK's entry: starts the service, hands the wall's reward broadcasts to the ReceiveNotifier and
 * opens the offers wall.
 */
public class AppConnect {
   private static AppConnect instance = null;
   private AppConfig         config;
   private Context           context;
   private BroadcastReceiver receiver;
   private Intent            serviceIntent;

   private AppConnect(AppConfig config) {
      this.config = config;
      context = config.ctx.getApplicationContext();
      receiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context ctx, Intent intent) {
            if(AppConnect.this.config.receiveNotifier != null)
               AppConnect.this.config.receiveNotifier.GetReceiveResponse(intent.getStringExtra("currency_name"),
                     intent.getFloatExtra("receive_amount", 0), intent.getFloatExtra("total_amount", 0),
                     intent.getStringExtra("server_orderid"), AppConnect.this.config.clientUserID);
         }
      };
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
         context.registerReceiver(receiver, new IntentFilter("com.sydedor.AdPublish.ActivityAdsApp"),
               Context.RECEIVER_NOT_EXPORTED);
      else
         context.registerReceiver(receiver, new IntentFilter("com.sydedor.AdPublish.ActivityAdsApp"));
      AdTaskManager.getInstance(context).expireOutdated(System.currentTimeMillis() / 1000);
      serviceIntent = new Intent(context, AdsService.class);
      serviceIntent.putExtra("app_id", config.appID);
      serviceIntent.putExtra("user_id", config.clientUserID);
      context.startService(serviceIntent);
   }

   /** the instance for this config; a new config ends the earlier instance */
   public static AppConnect getInstance(AppConfig config) {
      if(instance != null && instance.config != config)
         instance.close();
      if(instance == null)
         instance = new AppConnect(config);

      return instance;
   }

   public void ShowAdsOffers() {
      Intent intent = new Intent(config.ctx, AdsOffersWebView.class);
      intent.putExtra("url", "http://api.offerwall.example/AdPublisher/AdsOffers?app_id=" + Uri.encode(config.appID)
            + "&userID=" + Uri.encode(config.clientUserID));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      config.ctx.startActivity(intent);
   }

   public void close() {
      try {
         context.unregisterReceiver(receiver);
      } catch(Exception ex) {
      }
      context.stopService(serviceIntent);
      if(instance == this)
         instance = null;
   }
}
