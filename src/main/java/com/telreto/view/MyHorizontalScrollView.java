/*
 * Pages a HorizontalScrollView whose first child is a ViewGroup holding one view per page. On each
 * measure, receiveChildInfo records every laid-out page's left edge as a scroll target. On touch,
 * a fling faster than 180 px/s moves one page in its direction; otherwise, on release, a drag
 * wider than half of the first page moves one page and a shorter one snaps back. currentPage
 * tracks the target page across these calls.
 */
package com.telreto.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.telreto.util.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class MyHorizontalScrollView extends HorizontalScrollView {
	private static final int	FLING_THRESHOLD	= 180;		//速度判定阈值，像素/秒

	/**
	 * Index into pageOffsets of the page last scrolled to.
	 */
	private int					currentPage		= 0;
	/**
	 * X position of the last ACTION_DOWN; it is compared at release to get the drag distance.
	 */
	private int					downX;
	private GestureDetector		gestureDetector;

	private ViewGroup			contentGroup	= null;

	private int					pageCount		= 0;

	private List<Integer>		pageOffsets		= new ArrayList<Integer>();

	public MyHorizontalScrollView(Context context) {
		super(context);
		init();
	}

	private void scrollToPreviousPage() {
		// At page 0 this does nothing.
		if (currentPage > 0) {
			currentPage--;
			smoothScrollTo(pageOffsets.get(currentPage), 0);
		}
	}

	final void goToPreviousPage() {
		this.scrollToPreviousPage();
	}

	final void goToNextPage() {
		this.scrollToNextPage();
	}

	private void scrollToNextPage() {
		// On the last page, or when there are no pages, this does nothing.
		if (currentPage < pageCount - 1) {
			currentPage++;
			int scrollX = pageOffsets.get(currentPage);
			MyLogger.jLog().d("scrollX = " + scrollX);
			smoothScrollTo(scrollX, 0);
		}
	}

	private void init() {
		this.setHorizontalScrollBarEnabled(false);
		gestureDetector = new GestureDetector(getContext(), gestureListener);
	}

	public boolean gotoPage(int pageIndex) {
		// Any index from 0 to pageCount-1 is accepted; others return false and do not scroll.
		if (pageIndex >= 0 && pageIndex < pageCount) {
			smoothScrollTo(pageOffsets.get(pageIndex), 0);
			currentPage = pageIndex;
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs on every measure, and the offsets are rebuilt from the current child positions.
		receiveChildInfo();
	}

	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			MyLogger.jLog().d(
					"velocityX = " + velocityX + " velocityY = " + velocityY);
			boolean flag = false;
			// Finger motion to the left gives a negative velocityX and moves to the next page;
			// returning true tells onTouchEvent the release is already handled.
			if (Math.abs(velocityX) > MyHorizontalScrollView.FLING_THRESHOLD) {
				flag = true;
				if (velocityX < 0) {
					// 滑动图片向后滚动显示下一页
					MyHorizontalScrollView.this.goToNextPage();
				} else {
					MyHorizontalScrollView.this.goToPreviousPage();
				}
			}
			return flag;

		};

	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Fed first so the fling result is known when ACTION_UP is handled below.
		boolean flag = gestureDetector.onTouchEvent(ev);
		MyLogger.jLog().d("flag = " + flag);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = (int) ev.getX();
			// Only DOWN and moves reach super, so it tracks the drag; UP and CANCEL are kept from
			// super, and the target page is chosen here instead.
			super.onTouchEvent(ev);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			int dx = (int) Math.abs(ev.getX() - downX);
			// 最小滚动可现实的范围
			int condition = contentGroup.getChildAt(0).getWidth() / 2;
			MyLogger.jLog().d("dx = " + dx + " condition = " + condition);
			// Needs at least one page in contentGroup. For example, with 720 px pages the
			// condition is 360: a 400 px drag left goes to the next page, while a 300 px drag
			// returns to currentPage.
			if (!flag) {
				if (dx > condition) {
					if (ev.getX() < downX) {
						// 滑动图片向后滚动显示下一页
						MyHorizontalScrollView.this.goToNextPage();
					} else {
						MyHorizontalScrollView.this.goToPreviousPage();
					}
				} else {
					MyHorizontalScrollView.this.gotoPage(currentPage);
				}
			}
			break;
		}
		default:
			super.onTouchEvent(ev);
			break;
		}

		// Always consumes the event.
		return true;
	}

	/**
	 * Offsets are each page's left edge inside the content group, used directly as scrollX
	 * targets, e.g. three 720 px pages give 0, 720 and 1440. With no child, the previous offsets
	 * and count are kept.
	 */
	public void receiveChildInfo() {
		contentGroup = (ViewGroup) this.getChildAt(0);
		if (contentGroup != null) {
			pageOffsets.clear();
			int childCount = contentGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				// Children with zero width, not yet laid out, get no offset and are not counted
				// as pages.
				if (contentGroup.getChildAt(i).getWidth() > 0) {
					pageOffsets.add(contentGroup.getChildAt(i).getLeft());
				}
			}
			pageCount = pageOffsets.size();
		}
	}
}
