/*
 * Lets a view be dragged around the screen, kept inside the display bounds. On release, a small
 * movement counts as a tap that shows the host toolbar and hides the show button. Any larger
 * movement snaps the view to its nearest screen edge. All positions use raw screen coordinates,
 * and the screen size is read once at construction.
 */
package com.ralnevio.v4.moregame;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener{

	/**
	 * Captured once from the display metrics, so a later rotation or resize is not reflected.
	 */
	int screenWidth;
	int screenHeight;

	/**
	 * The last pointer position, advanced on every move so that each delta is incremental.
	 */
	int startX;
	int startY;

	/**
	 * The position at touch-down, kept unchanged so the total travel can be measured on release.
	 */
	int downX;
	int downY;
	final AdBrowserView host;

	DragTouchListener(AdBrowserView host) {
		super();
		this.host = host;
		this.screenWidth = host.getContext().getResources().getDisplayMetrics().widthPixels;
		this.screenHeight = host.getContext().getResources().getDisplayMetrics().heightPixels; 
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){

		//ACTION_DOWN点下时的坐标　起始坐标
		case MotionEvent.ACTION_DOWN:
			this.startX = (int) event.getRawX();
			this.startY = (int) event.getRawY();

			//记录下起始坐标
			this.downX = this.startX;
			this.downY = this.startY;
			break;

			//ACTION_MOVE移动时的坐标    移动坐标
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) event.getRawX();
			int moveY = (int) event.getRawY();

			int dX = moveX - this.startX;
			int dY = moveY - this.startY;

			// All four edges shift by the same delta, so width and height are preserved. For
			// example, a view at left 100 moved by a dX of 30 lands at left 130.
			int tempX = v.getLeft() + dX;
			int tempY = v.getTop() + dY;

			int tempR = v.getRight() + dX;
			int tempB = v.getBottom() + dY;

			//left做边界检测
			if(tempX < 0){
				// Clamping one edge recomputes the opposite edge from the width, so the size stays
				// fixed. For example, a tempX of -20 with a width of 80 becomes 0 to 80.
				tempX = 0;
				tempR = v.getWidth() + tempX;
			}
			//right做边界检测
			if(tempR > this.screenWidth){
				tempR = this.screenWidth;
				tempX = tempR - v.getWidth();
			}

			//top做边界检测
			if(tempY < 0){
				tempY = 0;
				tempB = v.getHeight() + tempY;
			}
			//bottom做边界检测
			if(tempB > this.screenHeight){
				tempB = this.screenHeight;
				tempY = tempB - v.getHeight();

			}

			v.layout(tempX, tempY, tempR, tempB);

			//在移动的时候再把当前的坐标点设置为初始点
			this.startX = (int) event.getRawX();
			this.startY = (int) event.getRawY();
			break;

			//ACTION_UP时，判断点击还是滑动动作。滑到侧边
		case MotionEvent.ACTION_UP:
			int upX = (int) event.getRawX();
			int upY = (int) event.getRawY();

			//位移小于10像素时视为点击
			if(Math.abs(this.downX - upX) < 10 && Math.abs(this.downY - upY) < 10){
				// On a tap the toolbar replaces the floating button, and the nav buttons are
				// refreshed to match the web view.
				this.host.toolbar.setVisibility(View.VISIBLE);
				this.host.showButton.setVisibility(View.INVISIBLE);
				this.host.updateNavButtons();
			}else{
				// These are the distances from each view edge to the matching screen edge. For
				// example, right = 1080 - 1000 = 80 for a view ending at x 1000 on a 1080-wide
				// screen.
				int left = v.getLeft();
				int top = v.getTop();
				int right = this.screenWidth - v.getRight();
				int bottom = this.screenHeight - v.getBottom();
				/*
                 * 此处是把渐变复杂还原成简单问题，直接求四边的最小值即可
                 */
				int tempMin = left;
				//标记当前距离边界最近的边位于哪一边，
				int dirFlag = 1;

				//1:left  2:top  3:right  4:bottom

				if(top < tempMin){
					// The comparisons are strict, so on a tie the earlier side wins, in the order
					// left, top, right, bottom.
					tempMin = top;
					dirFlag = 2;
				}

				if(right < tempMin){
					tempMin = right;
					dirFlag = 3;
				}

				if(bottom < tempMin){
					tempMin = bottom;
					dirFlag = 4;
				}

				//判断方向，控制滑向边界
				switch(dirFlag){
				case 1:
					// Only the snapped axis changes, and the other axis keeps its current
					// coordinates.
					v.layout(0, top, v.getWidth(), v.getBottom());
					break;
				case 2:
					v.layout(left, 0, v.getRight(), v.getHeight());
					break;
				case 3:
					v.layout(this.screenWidth - v.getWidth(), top, this.screenWidth, v.getBottom());
					break;
				case 4:
					// The bottom edge goes to screenHeight minus one view height and the top edge
					// to two heights up, so the view rests one height above the screen bottom. For
					// example, a height of 100 on a 1920 screen gives top 1720 and bottom 1820.
					v.layout(left, this.screenHeight - v.getHeight() * 2, v.getRight(), this.screenHeight - v.getHeight());
					break;
				}



			}
			break;
		}

		// Returning true consumes every event, so the view gets no click callbacks of its own and
		// taps are handled here instead.
		return true;
	}
}
