/*
 * A ScrollView that inserts a PullFreshHeadView at the top of its single child layout and runs the
 * header's pull gesture on every touch. The header is created in the constructor but can only be
 * inserted after inflation, once the child exists. That child must be a ViewGroup; otherwise an
 * error is logged and the header is never added. Refresh enabling, tip text, header background and
 * refresh listener all pass through to the header.
 */
package com.oblefen.uisdk.view.freshandfooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ralnevio.v4.tools.LogTool;

public class PullFreshScrollView extends ScrollView  {

	PullFreshHeadView headView;
	private ViewGroup innerLayout;

	public PullFreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	private void attachInnerLayout() {

		// innerLayout is assigned only here, so once it is set a repeat call does not add the
		// header again.
		if (innerLayout == null) {

			View child = this.getChildAt(0);
			if (child != null && child instanceof ViewGroup) {
				innerLayout = (ViewGroup) this.getChildAt(0);
				addInnerView(headView, 0);
			} else {
				LogTool.logErrorForObject(this, "inner layout is null");

			}

		}
	}

	private void init(Context context) {

		if (isInEditMode()) {

			return;
		}
		LogTool.logErrorForObject(this, "######### Child count:" + this.getChildCount());
		headView = new PullFreshHeadView(context);
		this.setVerticalFadingEdgeEnabled(false);
		this.setHorizontalFadingEdgeEnabled(false);

	}

	public void addInnerView(View view, int index) {

		if (innerLayout != null) {
			innerLayout.addView(view, index);
		} else {
			LogTool.logErrorForObject(this, "inner layout is null");

		}

	}

	/**
	 * Children declared in XML exist only from this point, which is why the header is attached
	 * here rather than in init.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			this.attachInnerLayout();
		}
		LogTool.logDebugForObject(this, "onFinishInflate");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// onTouchPull returns false on every path, so the ScrollView's own scrolling always runs
		// after the header sees the event.
		if (headView.onTouchPull(event)) {
			return true;
		}

		return super.onTouchEvent(event);
	}

	public void setEnableRefresh(boolean enableRefresh) {

		headView.setEnableRefresh(enableRefresh);
	}

	public void setHeadBackgroundResource(int resid) {

		headView.setBackgroundResource(resid);
	}

	public void setHeadViewMainText(int resId) {

		if (headView != null) {
			headView.setMainText(resId);
		}
	}

	/**
	 * 下拉刷新
	 * */
	public void setonRefreshListener(RefreshListener refreshListener) {

		headView.setOnRefreshListener(refreshListener);
	}

	
}
