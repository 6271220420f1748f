/*
 * Runs on the main looper and turns refreshLocation's messages into a location update registration
 * for the listener held by DeviceInfo2.
 */
package com.talrelor.wall.device;

import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LocationHandler extends Handler {

	final DeviceInfo2 deviceInfo;

	LocationHandler(DeviceInfo2 deviceInfo, Looper looper) {
		super(looper);
		this.deviceInfo = deviceInfo;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Message 1 selects the network provider and 2 selects GPS, with a minimum interval of
		// 300,000 ms (5 × 60 × 1000) and a minimum distance of 500 m. Any other code is ignored,
		// and failures are swallowed.
		switch (msg.what) {
		case 1:
			try {
				deviceInfo.locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 5 * 60 * 1000l, 500,
						deviceInfo.locationListener);
			} catch (Exception e) {

			}
			break;

		case 2:
			try {
				deviceInfo.locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 5 * 60 * 1000l, 500,
						deviceInfo.locationListener);
			} catch (Exception e) {

			}
			break;

		}

	}
}
