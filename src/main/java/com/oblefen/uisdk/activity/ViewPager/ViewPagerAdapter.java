/*
 * A pager adapter over a fixed list of ready-made views. Each page object is the view itself:
 * instantiateItem adds it to the pager, destroyItem removes it, and isViewFromObject compares by
 * identity. No state is saved or restored.
 */
package com.oblefen.uisdk.activity.ViewPager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

  public ViewPagerAdapter(List<View> pageViews) {
    super();
    this.pages = pageViews;
  }

  private List<View> pages;

  @Override
  public int getCount() {
    // A null list counts as zero pages.
    return pages != null ? pages.size() : 0;
  }

  @Override
  public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView(pages.get(position));
  }

  @Override
  public void finishUpdate(View container) {
  }

  @Override
  public Object instantiateItem(View container, int position) {
    // The same view instance is reused whenever the page is created again, so it must not still be
    // attached elsewhere.
    View view = pages.get(position);
    ((ViewPager) container).addView(view, 0);
    return view;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Works because instantiateItem returns the page view itself as its key.
    return view == object;
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
  }

  @Override
  public Parcelable saveState() {
    return null;
  }

  @Override
  public void startUpdate(View container) {
  }

}
