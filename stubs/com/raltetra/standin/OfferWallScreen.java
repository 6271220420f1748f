// Stands for the wall screen that the outside offer-wall SDKs (Waps, Youmi, Domob, Guomob, Beiduo,
// DlNetwork, Qidian, Hibiscus, Limei) show: a plain page naming the wall and the user it is for.
package com.raltetra.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class OfferWallScreen extends Activity {

	public static final String EXTRA_WALL = "wall";
	public static final String EXTRA_USER = "user";

	/** Opens the screen of the named wall for the given user. */
	public static void open(Context context, String wall, String user) {
		Intent intent = new Intent(context, OfferWallScreen.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(EXTRA_WALL, wall);
		intent.putExtra(EXTRA_USER, user);
		context.startActivity(intent);
	}

	/** A text view naming the wall and the user. */
	public static TextView wallView(Context context, String wall, String user) {
		TextView view = new TextView(context);
		view.setPadding(32, 32, 32, 32);
		view.setTextSize(20);
		view.setText(wall + " offer wall\nuser: " + user);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(wallView(this, getIntent().getStringExtra(EXTRA_WALL),
				getIntent().getStringExtra(EXTRA_USER)));
	}
}
