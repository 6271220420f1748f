// Stands for the Guomob integral-wall SDK (cn.guomob.android.intwal.OpenIntegralWall): initServiceType
// keeps the context, and show opens a plain wall screen for the given user.
package cn.guomob.android.intwal;

import android.content.Context;

import com.raltetra.standin.OfferWallScreen;

public class OpenIntegralWall {

	private static OpenIntegralWall instance;

	private final Context context;

	private OpenIntegralWall(Context context) {
		this.context = context;
	}

	public static void initServiceType(Context context) {
		instance = new OpenIntegralWall(context);
	}

	/** The instance made by initServiceType; null before it. */
	public static OpenIntegralWall getInstance() {
		return instance;
	}

	public void show(String userId) {
		OfferWallScreen.open(context, "Guomob", userId);
	}
}
