// Stands for the Qidian offer-wall SDK (com.qidian.intwal.QDOpenWall): init keeps the context, app
// key and wall type; show opens a plain wall screen for the given user; onUnbind drops the instance.
package com.qidian.intwal;

import android.content.Context;

import com.raltetra.standin.OfferWallScreen;

public class QDOpenWall {

	private static QDOpenWall instance;

	private final Context context;
	private final String appKey;
	private final int type;

	private QDOpenWall(Context context, String appKey, int type) {
		this.context = context;
		this.appKey = appKey;
		this.type = type;
	}

	public static void init(Context context, String appKey, int type) {
		instance = new QDOpenWall(context, appKey, type);
	}

	/** The instance made by init; null before it. */
	public static QDOpenWall getInstance() {
		return instance;
	}

	public void show(String userId) {
		OfferWallScreen.open(context, "Qidian", userId);
	}

	public void onUnbind() {
		if (instance == this) {
			instance = null;
		}
	}
}
