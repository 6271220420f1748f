/*
 * A click listener bound to a fixed page index; a click scrolls the activity's pager to that page
 * with animation.
 */
package com.oblefen.uisdk.activity.ViewPager;

import android.view.View;

class PageClickListener implements View.OnClickListener {
  final ViewPagerActivity activity;

  private final int pageIndex;

  @Override
  public void onClick(View v) {
    activity.viewPager.setCurrentItem(this.pageIndex,
            true);
  }

  PageClickListener(ViewPagerActivity activity, int pageIndex) {
    super();
    this.activity = activity;
    this.pageIndex = pageIndex;
  }

}
