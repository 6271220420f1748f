package net.quatatec.ads.util;

import android.content.Context;
import android.location.Location;

public class LocationHelper extends com.renvadex.ads.util.LocationHelper {

	public LocationHelper(Context context) {
		super(context);
	}

	public Location getLastLocation() {
		return getLocation();
	}
}
