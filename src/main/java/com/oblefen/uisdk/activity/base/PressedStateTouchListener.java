/*
 * Mirrors touches on the icon's outer container onto the inner image, so the image draws its
 * pressed state while the finger is down and stops when the touch ends or is cancelled.
 */
package com.oblefen.uisdk.activity.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class PressedStateTouchListener implements View.OnTouchListener {
  final NaviBarController controller;

  private final ImageView imageView;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // getAction is not masked, so pointer events from a second finger fall to the default case and
    // leave the state unchanged.
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      imageView.setPressed(true);
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_OUTSIDE:
      imageView.setPressed(false);
      break;

    default:
      break;
    }

    // Returning false leaves the event unconsumed, so the container's click handling still runs.
    return false;

  }

  PressedStateTouchListener(NaviBarController controller, ImageView imageView) {
    super();
    this.controller = controller;
    this.imageView = imageView;
  }

}
