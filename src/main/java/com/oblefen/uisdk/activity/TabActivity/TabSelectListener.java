/*
 * A predicate that turns a tab id into an indicator selection on the activity. A null id is
 * ignored, and it always returns false.
 */
package com.oblefen.uisdk.activity.TabActivity;

import com.ralnevio.v4.function.Predicate;

class TabSelectListener implements Predicate<Integer> {
  final MainTabHostBaseActivity activity;

  @Override
  public boolean test(Integer newTabID) {
    if (newTabID != null) {
      // fromIndicator true makes a tap on the current tab also fire onTabReselected.
      activity.selectTab(newTabID, true);
    }
    return false;
  }

  TabSelectListener(MainTabHostBaseActivity activity) {
    super();
    this.activity = activity;
  }

}
