/*
 * Shows one short toast with the context and message it was given, and InstallNotifier posts it to
 * a handler.
 */
package com.sydedor.AdPublisher.utils;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable implements Runnable {

   private final String message;
   private final Context context;
   final InstallNotifier owner;

   ToastRunnable(final InstallNotifier owner, final Context context, final String message) {
      this.owner = owner;
      this.context = context;
      this.message = message;
   }

   @Override
   public void run() {
      // Any exception from making or showing the toast is swallowed, so it never reaches the
      // handler's looper.
      try {
         Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
      } catch(Exception ex) {
      }
   }
}
