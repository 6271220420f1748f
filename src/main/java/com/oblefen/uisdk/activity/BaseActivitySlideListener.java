/*
 * Adapts the slide gesture callbacks to one activity: a left slide is never handled, and a right
 * slide is logged and passed to the activity's handleSlideToRight.
 */
package com.oblefen.uisdk.activity;

import android.util.Log;

class BaseActivitySlideListener implements SlideListener {
  final SDKBaseActivity activity;

  @Override
  public boolean onSlideToLeft() {
    return false;
  }

  @Override
  public boolean onSlideToRight() {
    Log.i("BaseActivity", "onSlideToRight");
    // The result decides whether the touch event is consumed; the base activity returns false, so
    // only subclasses that override the hook swallow right slides.
    return activity.handleSlideToRight();
  }

  BaseActivitySlideListener(SDKBaseActivity outer) {
    super();
    this.activity = outer;
  }
}
