package com.sydedor.AdPublisher;

import android.content.Context;

/** what AppConnect needs: app id, secret key, context, reward notifier and the client's user id */
public class AppConfig {
   String          appID;
   String          secretKey;
   Context         ctx;
   ReceiveNotifier receiveNotifier;
   String          clientUserID;

   public void setAppID(String appID) {
      this.appID = appID;
   }

   public void setSecretKey(String secretKey) {
      this.secretKey = secretKey;
   }

   public void setCtx(Context ctx) {
      this.ctx = ctx;
   }

   public void setReceiveNotifier(ReceiveNotifier receiveNotifier) {
      this.receiveNotifier = receiveNotifier;
   }

   public void setClientUserID(String clientUserID) {
      this.clientUserID = clientUserID;
   }
}
