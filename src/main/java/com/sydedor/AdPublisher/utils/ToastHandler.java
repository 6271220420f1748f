package com.sydedor.AdPublisher.utils;

import android.os.Handler;
import android.os.Looper;

/** the main-thread handler InstallNotifier posts its toasts to */
class ToastHandler extends Handler {
   final InstallNotifier owner;

   ToastHandler(InstallNotifier owner) {
      super(Looper.getMainLooper());
      this.owner = owner;
   }
}
