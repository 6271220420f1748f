/*
 * Fills the countdown background with a translucent black rounded rectangle, corner radius 4,
 * sized from the holder's width and height fields.
 */
package com.ralnevio.v4.moregame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

class CountdownShape extends Shape {

    final RefreshTimerHolder    countdownView;

    CountdownShape(RefreshTimerHolder view) {
        super();
        countdownView = view;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Alpha 0x99 is 153 of 255, about 60% opaque.
        paint.setColor(Color.argb(0x99, 0, 0, 0));
        canvas.drawRoundRect(
                new RectF(0, 0, countdownView.width, countdownView.height), 4, 4,
                paint);
    }
}
