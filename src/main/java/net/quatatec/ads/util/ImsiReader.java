package net.quatatec.ads.util;

import android.content.Context;

import com.renvadex.ads.util.ImsiHelper;

public class ImsiReader extends ImsiHelper {

	public ImsiReader(Context context) {
		super(context);
	}
}
