package com.renvadex.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/** the service's activation toasts (twin of net.quatatec.ads.ToastHandler) */
final class ToastHandler extends Handler {

	final AdsService service;

	ToastHandler(AdsService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Toast.makeText(service.context, "体验激活成功！", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(service.context, "试用激活成功！", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
