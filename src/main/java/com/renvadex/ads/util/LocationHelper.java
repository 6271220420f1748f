package com.renvadex.ads.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {
	private Context context;
	private Location location;

	public LocationHelper(Context context) {
		this.context = context;
	}

	/** takes the last known location of the GPS or network provider */
	public void requestLocation() {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (Exception e) {
			AdsLogger.warn("PGS.ADS", "location error:" + e.getMessage());
		}
	}

	public void start() {
		requestLocation();
	}

	public Location getLocation() {
		return location;
	}
}
