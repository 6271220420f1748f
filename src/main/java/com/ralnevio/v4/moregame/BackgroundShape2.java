/*
 * A Shape that paints an opaque black rounded rectangle sized to the host's close button.
 */
package com.ralnevio.v4.moregame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

class BackgroundShape2 extends Shape {
	final AdBrowserView host;

	BackgroundShape2(AdBrowserView host) {
		super();
		this.host = host;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// Each draw overwrites the color of the paint passed in with opaque black, whatever color
		// the caller set.
		paint.setColor(Color.argb(255, 0, 0, 0));
		// The rectangle starts at the origin, uses the host's current closeButtonWidth and
		// closeButtonHeight, and has 8-pixel corner radii.
		canvas.drawRoundRect(new RectF(0, 0, this.host.closeButtonWidth, this.host.closeButtonHeight), 8, 8,paint);
	}
}
