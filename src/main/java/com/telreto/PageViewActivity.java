/*
 * Tabbed base activity built on HttpActivity. Its getContentView builds a RelativeLayout that
 * stacks a RadioGroup of tab buttons, an indicator strip, a divider and a MyViewPager, each placed
 * BELOW the previous one by id. The map from setFragment gives the tab labels in insertion order
 * and the fragment for each tab. Each radio button's id equals its page index, so checking a tab
 * selects that page and selecting a page checks its tab. onPageScrolled moves the indicator strip
 * to follow paging, and the HTTP hooks are left empty.
 */
package com.telreto;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.telreto.view.MyViewPager;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 基本支持 ViewPager ，TAB翻页
 */

public abstract class PageViewActivity extends HttpActivity implements
		RadioGroup.OnCheckedChangeListener, MyViewPager.OnPageChangeListener {

	private static final int TAB_COUNT = 2;
	/**
	 * Set from the map size in setupTabs and used as a divisor, so an empty map causes division by
	 * zero in adjustTabLineSize.
	 */
	private int tabCount;
	protected MyViewPager mviewPager;
	protected RadioGroup radioGroup;
	protected ViewGroup contentView;
	protected ImageView tabLine;
	private LinearLayout tabLineLayout;
	/**
	 * Filled by setupTabs in tab order and indexed by page position in TabFragmentPagerAdapter.
	 */
	Fragment[] fragments;

	/**
	 * Keys are tab labels and values the pages; LinkedHashMap iteration order gives the tab order.
	 */
	protected abstract LinkedHashMap<String, Fragment> setFragment();

	private void initViewPager() {
		mviewPager = new MyViewPager(this);
		mviewPager.setFadingEdgeLength(0);
		mviewPager.setId(R.id.viewpager);
		RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		viewPagerParams.addRule(RelativeLayout.BELOW, R.id.divider);
		contentView.addView(mviewPager, viewPagerParams);

	}

	private void initDivider() {
		View divider = new View(this);
		divider.setId(R.id.divider);
		divider.setBackgroundColor(Color.parseColor("#30000000"));
		RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dipToPx(1));
		viewPagerParams.addRule(RelativeLayout.BELOW, R.id.TabLineLayout);
		contentView.addView(divider, viewPagerParams);

	}

	/**
	 * The strip holds tabLine; onPageScrolled scrolls the strip's content to move the indicator
	 * under the current tab.
	 */
	private void initTabLineLayout() {
		tabLineLayout = new LinearLayout(this);
		tabLineLayout.setId(R.id.TabLineLayout);
		tabLineLayout.setBackgroundColor(Color.parseColor("#cfcfcf"));
		RelativeLayout.LayoutParams tabLineLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tabLineLayout.setOrientation(LinearLayout.VERTICAL);
		tabLineLayoutParams.addRule(RelativeLayout.BELOW, R.id.radioGroup);
		tabLine = new ImageView(this);
		tabLine.setId(R.id.TabLine);
		tabLine.setBackgroundColor(Color.parseColor("#009900"));
		tabLine.setScaleType(ScaleType.MATRIX);
		LinearLayout.LayoutParams tabLineLayoutParams1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tabLineLayout.addView(tabLine, tabLineLayoutParams1);
		contentView.addView(tabLineLayout, tabLineLayoutParams);

	}

	private void initRadioGroup() {
		radioGroup = new RadioGroup(this);
		radioGroup.setId(R.id.radioGroup);
		radioGroup.setBackgroundColor(Color.WHITE);
		RadioGroup.LayoutParams radioGroupParams = new RadioGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, dipToPx(36));

		radioGroup.setOrientation(LinearLayout.HORIZONTAL);
		contentView.addView(radioGroup, radioGroupParams);

	}

	private void initContentView() {
		contentView = new RelativeLayout(this);
		contentView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Each view is placed BELOW one added earlier, and setupTabs needs radioGroup and tabLine to
	 * exist. The adapter is set only after fragments is filled, and the listeners are attached
	 * last, so setupTabs' check(0) does not move the pager.
	 */
	protected void initView() {

		initContentView();
		initRadioGroup();
		initTabLineLayout();
		initDivider();

		initViewPager();
		setupTabs(setFragment());
		mviewPager.setAdapter(new TabFragmentPagerAdapter(this,
				getSupportFragmentManager()));
		mviewPager.setCurrentItem(0);
		radioGroup.setOnCheckedChangeListener(this);
		mviewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId works as a page index because addTab gives each tab its index as its id.
		mviewPager.setCurrentItem(checkedId, true);
	}

	private void adjustTabLineSize() {

		ViewGroup.LayoutParams tabLineParams = tabLine.getLayoutParams();

		tabLineParams.height = dipToPx(2);
		// Splits the screen width minus the 2-dip separators, e.g. 1080 px, density 2 and 3 tabs
		// give (1080 - 4*2)/3 = 357 px.
		tabLineParams.width = (screenWidth - dipToPx(2) * (tabCount - 1))
				/ tabCount;
		tabLine.setLayoutParams(tabLineParams);

	}

	private void addTab(int id, String tabText) {
		RadioButton tab = new RadioButton(this);
		RadioGroup.LayoutParams tabParams = new RadioGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tab.setText(tabText);
		tab.setTextSize(14);
		tab.setClickable(true);
		tab.setId(id);
		tab.setBackgroundColor(Color.WHITE);
		tab.setTextColor(Color.BLACK);
		tab.setSingleLine(true);
		tab.setGravity(Gravity.CENTER);
		tab.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Equal weights split the row evenly among the tabs, with the fixed-width separators taken
		// out first.
		tabParams.weight = 1.0f;
		tab.setLayoutParams(tabParams);
		radioGroup.addView(tab);
	}

	private void setupTabs(LinkedHashMap<String, Fragment> map) {
		Set<String> set = map.keySet();
		// Iterating the keys in insertion order fixes each tab's index and id.
		Object[] temp = set.toArray();
		tabCount = map.size();
		// Must follow the tabCount assignment, because the width calculation divides by it.
		adjustTabLineSize();
		fragments = new Fragment[set.size()]; // 初始化fragments变量
		for (int i = 0; i < temp.length; i++) {
			String tabText = temp[i].toString();
			addTab(i, tabText);
			Fragment fragment = map.get(tabText);
			fragments[i] = fragment;
			// A 2-dip separator goes between tabs but not after the last one, matching the
			// separator width subtracted in adjustTabLineSize.
			if (i != temp.length - 1) {
				View line = new View(this);
				line.setBackgroundColor(Color.parseColor("#30000000"));
				RadioGroup.LayoutParams lineParams = new RadioGroup.LayoutParams(
						dipToPx(2), LayoutParams.MATCH_PARENT);
				line.setLayoutParams(lineParams);
				radioGroup.addView(line);
			}

		}

		radioGroup.check(0);
	}

	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		final PageViewActivity activity;

		public TabFragmentPagerAdapter(PageViewActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.fragments.length;
		}

		@Override
		public Fragment getItem(int position) {
			return activity.fragments[position];
		}

	}

	@Override
	protected ViewGroup getContentView() {
		// Builds the tab layout as a side effect; HttpActivity calls this once, from
		// initContentLayout.
		initView();
		return contentView;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Negative x shifts the indicator right, e.g. width 357, position 0, tabCount 3 and 540 px
		// offset give scrollTo(-180).
		if (positionOffset != 0) {
			tabLineLayout.scrollTo(
					-(tabLine.getWidth() * position + positionOffsetPixels
							/ tabCount), tabLineLayout.getScrollY());
		} else {
			// At rest it lines up with tab position, e.g. width 357 and density 2 at position 1
			// give scrollTo(-361).
			tabLineLayout.scrollTo(
					-position * (tabLine.getWidth() + dipToPx(2) * position),
					tabLineLayout.getScrollY());
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Checking the tab fires onCheckedChanged, which asks the pager for the page it is already
		// on.
		radioGroup.check(arg0);

	}

	/**
	 * Empty HTTP hooks; this class makes no requests of its own.
	 */
	@Override
	protected void onFailure() {

	}

	@Override
	protected void onRequest() {

	}

	@Override
	protected void onSuccess(String data, int position) {

	}

}
