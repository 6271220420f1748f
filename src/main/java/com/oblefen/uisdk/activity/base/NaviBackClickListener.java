/*
 * Closes its activity through the shared animated finish helper when the navigation back icon is
 * clicked.
 */
package com.oblefen.uisdk.activity.base;

import android.view.View;

import com.ralnevio.v4.tools.ActivityTool;

class NaviBackClickListener implements View.OnClickListener {
  final NaviBarActivity activity;

  @Override
  public void onClick(View v) {
    ActivityTool.finishWithAnimation(activity);
  }

  NaviBackClickListener(NaviBarActivity activity) {
    super();
    this.activity = activity;
  }

}
