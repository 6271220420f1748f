package com.renvadex.ads;

import android.os.Binder;

/** the AdsService's binder */
final class ServiceBinder extends Binder {
	final AdsService service;

	ServiceBinder(AdsService service) {
		this.service = service;
	}
}
