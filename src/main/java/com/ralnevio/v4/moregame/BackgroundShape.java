/*
 * Draws a translucent black rounded rectangle (alpha 153 of 255, 4-pixel corner radius) sized to
 * the banner's placeholderWidth and placeholderHeight, which SizeListener fills from the close
 * button's measured size.
 */
package com.ralnevio.v4.moregame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

class BackgroundShape extends Shape {
 final 	BannerAdView dialog;
     BackgroundShape(BannerAdView adView) {
        dialog = adView;
    }

    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(Color.argb(153, 0, 0, 0));
        canvas.drawRoundRect(new RectF(0.0F, 0.0F, dialog.placeholderWidth, dialog.placeholderHeight), 4F, 4F, paint);
    }
}
