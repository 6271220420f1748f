/*
 * A LinearLayout base for tab indicator views, with only the constructor used when a view is
 * inflated from XML layout attributes.
 */
package com.oblefen.uisdk.activity.TabActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class TabIndicatorBaseView extends LinearLayout {
  public TabIndicatorBaseView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
