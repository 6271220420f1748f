// Stands for the Domob offer-wall SDK (cn.dm.android.DMOfferWall): init keeps the publisher id,
// setUserId the user, and showOfferWall opens a plain wall screen for that user.
package cn.dm.android;

import android.content.Context;

import com.raltetra.standin.OfferWallScreen;

public class DMOfferWall {

	private static DMOfferWall instance;

	private final String publisherId;
	private String userId;

	private DMOfferWall(String publisherId) {
		this.publisherId = publisherId;
	}

	public static void init(Context context, String publisherId) {
		instance = new DMOfferWall(publisherId);
	}

	/** The instance made by init; null before it. */
	public static DMOfferWall getInstance(Context context) {
		return instance;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void showOfferWall(Context context) {
		OfferWallScreen.open(context, "Domob", userId);
	}
}
