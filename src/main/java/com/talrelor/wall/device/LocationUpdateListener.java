/*
 * Receives location updates for DeviceInfo2, stores the first fix in its fields and in
 * preferences, then stops listening, so each refresh yields at most one fix.
 */
package com.talrelor.wall.device;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {

	final DeviceInfo2 deviceInfo;

	LocationUpdateListener(DeviceInfo2 deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	@Override
	public final void onLocationChanged(Location loc) {
		try {
			// Saving LAST_TIME restarts the 30-minute window checked in getInstance.
			deviceInfo.latitude = String.valueOf(loc.getLatitude());
			deviceInfo.longitude = String.valueOf(loc.getLongitude());
			PrefUtil.putString(DeviceInfo2.context, "LAST_LATITUDE",
					deviceInfo.latitude);
			PrefUtil.putString(DeviceInfo2.context, "LAST_LONGITUDE",
					deviceInfo.longitude);
			PrefUtil.putLong(DeviceInfo2.context, "LAST_TIME", System.currentTimeMillis());
			if (deviceInfo.locationManager != null) {
				deviceInfo.locationManager.removeUpdates(deviceInfo.locationListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
		// A provider change or a status change also unregisters without storing a fix. Because
		// LAST_TIME is not updated in that case, the next getInstance call starts another refresh.
		if (deviceInfo.locationManager != null) {
			deviceInfo.locationManager.removeUpdates(deviceInfo.locationListener);
		}
	}

	@Override
	public final void onProviderEnabled(String provider) {
		if (deviceInfo.locationManager != null) {
			deviceInfo.locationManager.removeUpdates(deviceInfo.locationListener);
		}
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		if (deviceInfo.locationManager != null) {
			deviceInfo.locationManager.removeUpdates(deviceInfo.locationListener);
		}
	}
}
