// Stands for the Limei offer-wall SDK's wall view, which the app's LimeiAdwallActivity puts in its
// container: a plain view naming the wall and the user it is for.
package com.limei.adwall;

import android.content.Context;
import android.widget.FrameLayout;

import com.raltetra.standin.OfferWallScreen;

public class LimeiAdWallView extends FrameLayout {

	public LimeiAdWallView(Context context, String userId) {
		super(context);
		addView(OfferWallScreen.wallView(context, "Limei", userId));
	}
}
