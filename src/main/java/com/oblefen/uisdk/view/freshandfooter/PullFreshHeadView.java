/*
 * A pull-to-refresh header that a ListView or ScrollView adds to itself and feeds with touch
 * events. The state field moves between DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING
 * as the finger drags. Drag distance is divided by RATIO and compared with the measured header
 * height, while the inner layout's top padding follows the drag so the header slides into view.
 * Releasing past the threshold enters REFRESHING, shows the header fully and calls the
 * RefreshListener. refreshComplete returns it to DONE and animates the header back out.
 */
package com.oblefen.uisdk.view.freshandfooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.v4.animation.TimedAnimation;
import com.ralnevio.v4.tools.DateTool;
import com.oblefen.uisdk.R;
import com.oblefen.uisdk.view.LoadingView;

public class PullFreshHeadView extends LinearLayout {
	/**
	 * Holds -1 until initView sets DONE at its end. In edit mode initView returns early, so it
	 * stays -1.
	 */
	protected int state = -1;

	private static final int PULL_To_REFRESH = 1;
	private static final int RELEASE_To_REFRESH = 0;
	private static final int DONE = 3;
	private static final int REFRESHING = 2;
	private static final int LOADING = 4;

	/**
	 * The header moves one pixel per 2.5 pixels of drag. With a 60px header, the finger must
	 * travel 150px before release triggers a refresh.
	 */
	private final static float RATIO = 2.5F;

	LinearLayout headView;

	private ImageView arrowImage;
	private LoadingView loadingView;
	TextView tipsText;
	private ImageView closeImage;
	private TextView lastUpdatedText;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	private int firstVisibleItem;
	private int touchStartY;
	/**
	 * Becomes true only in setOnRefreshListener. Touch handling needs both this flag and
	 * enableRefresh.
	 */
	private boolean refreshEnabled;
	/**
	 * Natural height, measured once in initView. It serves both as the pull threshold and as the
	 * negative padding that hides the header.
	 */
	private int headHeight;
	private int headWidth;
	private boolean isFlipped;
	private boolean isTouching;
	private ListView listView;
	private RefreshListener refreshListener;
	private boolean enableRefresh = true;
	/**
	 * Long.MIN_VALUE marks that no refresh has completed with updateTime set. updateLastUpdated
	 * then shows empty text.
	 */
	long lastSuccessTime = Long.MIN_VALUE;
	private TimedAnimation animator = null;
	boolean textShown = true;
	boolean showTips = true;

	/**
	 * Maps how far the header's bottom should sit below its hidden position to a top padding. For
	 * a 60px header, 0 gives -60 (hidden), 30 gives -30 (half shown) and 60 gives 0 (fully shown).
	 */
	private int toHeaderPadding(int offsetY) {

		return offsetY - headHeight;
	}

	/**
	 * Animates the inner layout's top padding to the value for toTop over 500ms. When start and
	 * target are equal, the listener's onAnimationEnd is still called, with null, so completion
	 * work runs without an animation. A running animator is stopped first, so two animations never
	 * fight over the padding.
	 */
	private void animatePadding(int toTop, Animation.AnimationListener listener) {

		int startPadding = this.headView.getPaddingTop();
		int toPadding = toHeaderPadding(toTop);

		if (startPadding == toPadding) {
			if (listener != null) {
				listener.onAnimationEnd(null);
			}
			return;
		}

		log("startPaddingAnimation:" + startPadding + " -> " + toPadding);

		if (animator != null) {
			animator.stop();
			animator = null;
		}

		// Driven from the parent view when there is one, otherwise from the inner layout itself.
		TimedAnimation animation = new TimedAnimation(this.getAnimationTrigerView(), startPadding, toPadding);

		animation.setDuration(500);
		animation.setLooping(true);
		animation.setListener(new HeaderPullListener(this));

		animation.setAnimationListener(listener);

		animation.begin();
		animator = animation;
	}

	public PullFreshHeadView(Context context) {
		super(context);
		initView(context);
	}

	public PullFreshHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(final Context context) {
		if (isInEditMode()) {
			return;
		}
		// Inflated without a parent, so it has no layout params yet. measureView substitutes
		// MATCH_PARENT by WRAP_CONTENT defaults.
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pullfresh_view_head, null);

		arrowImage = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		tipsText = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

		closeImage = (ImageView) headView.findViewById(R.id.imageViewClose);
		loadingView = (LoadingView) headView.findViewById(R.id.loadingView);

		setEnableTextShow(false);

		// Measured before attachment, so headHeight is known before any layout pass.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		headWidth = headView.getMeasuredWidth();

		// An offset of 0 gives padding -headHeight, so the header starts fully hidden.
		setPaddingAsShow(0);

		headView.invalidate();

		log("width:" + headWidth + " height:" + headHeight);

		this.addView(headView,-1,-2);
		// Turns the arrow half a turn about its centre in 250ms. fillAfter keeps the final angle;
		// flipDownAnimation turns it back.
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);
		this.state = DONE;
		this.refreshEnabled = false;

	}

	/**
	 * Measures a detached view with no width limit from a parent. Height is exact only if the
	 * params give a positive value; otherwise it is unbounded, so the view reports its natural
	 * height.
	 */
	private void measureView(View child) {
		android.view.ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new android.view.ViewGroup.LayoutParams(-1, -2);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void log(String message) {

	}

	private String getStringRes(int resId) {
		return getContext().getString(resId);
	}

	private void updateLastUpdated() {

		if (lastSuccessTime == Long.MIN_VALUE) {
			this.lastUpdatedText.setText("");

		} else {

			String text = String.format(getStringRes(R.string.listview_pullfresh_tip),
					DateTool.formatTime(lastSuccessTime, "yyyy-MM-dd h:mmaa"));
			this.lastUpdatedText.setText(text);
		}

	}

	/**
	 * Enters DONE and animates the header back to hidden, unlike the DONE branch of
	 * updateHeaderByState, which jumps there.
	 */
	private void setDoneState() {

		log("setStateAsDone");
		state = DONE;

		setViewsAsDone(true);
	}

	private void startRefresh() {

		setStateAsRefresh(true);

	}

	/**
	 * Clears both the view animation and the padding animator, so a padding set directly
	 * afterwards is not overwritten.
	 */
	private void cancelPaddingAnimation() {

		headView.clearAnimation();
		if (animator != null) {
			animator.stop();
			animator = null;
		}

	}

	/**
	 * Redraws for the current state without animating padding. REFRESHING jumps to fully shown and
	 * DONE to hidden.
	 */
	private void updateHeaderByState() {
		log("changeHeaderViewByState:" + state);
		switch (this.state) {
		case RELEASE_To_REFRESH:
			setReleaseToRefreshViews();
			break;
		case PULL_To_REFRESH:
			setPullToRefreshViews();
			break;
		case REFRESHING:
			setViewsAsRefreshing(false);
			break;
		case DONE:
			setViewsAsDone(false);
			break;
		default:
			break;
		}
	}

	private void setReleaseToRefreshViews() {

		this.loadingView.stop();
		if (textShown) {
			arrowImage.setVisibility(View.VISIBLE);
			setLastUpdatedTextViewVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);

		}

		if (this.showTips) {
			tipsText.setVisibility(View.VISIBLE);
			tipsText.setText(R.string.listview_pullfresh_release_to_refresh);
		}

		log("RELEASE_To_REFRESH 这是第  " + eventCounter++ + "步12请释放 刷新");

	}

	private View getAnimationTrigerView() {

		ViewParent parent = this.getParent();
		if (parent != null && parent instanceof View) {
			return (View) parent;
		}

		return this.headView;
	}

	private void setPullToRefreshViews() {

		this.loadingView.stop();

		if (this.textShown) {
			setLastUpdatedTextViewVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);

			// Flips the arrow back down only if a move into RELEASE_To_REFRESH had flipped it up.
			if (isFlipped) {
				isFlipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
			}
		} else {
			isFlipped = false;
		}
		if (this.showTips) {
			tipsText.setVisibility(View.VISIBLE);
			tipsText.setText(R.string.listview_pullfresh_pull_to_refresh);
		}
		log("PULL_To_REFRESH 这是第  " + eventCounter++ + "步13  changeHeaderViewByState()");

	}

	private void setLastUpdatedTextViewVisibility(int visibility) {

	}

	private void setListViewSelection(int position) {
		log("setListViewSelection: " + this.listView + ":" + position);

	}

	private void setPaddingAsShow(int toCenterY) {
		this.cancelPaddingAnimation();

		int toPadding = toHeaderPadding(toCenterY);
		headView.setPadding(0, toPadding, 0, 0);

	}

	private void setStateAsRefresh(boolean callListener) {

		log("setStateAsRefresh");
		state = REFRESHING;
		setViewsAsRefreshing(true);

		if (callListener) {
			notifyRefresh();
		}
	}

	private void setViewsAsDone(boolean animated) {

		this.loadingView.stop();

		if (this.textShown) {
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.refresh_arrow);
			setLastUpdatedTextViewVisibility(View.VISIBLE);
		}

		if (this.showTips) {
			tipsText.setText(R.string.listview_pullfresh_done);
		}

		// The animated path runs when a refresh finishes. The other path runs when a drag returns
		// to its start point: the header jumps to hidden and the tip is cleared.
		if (animated) {
			animatePadding(0, new HeaderAnimationListener(this));
		} else {
			this.setPaddingAsShow(0);
			if (this.showTips) {
				tipsText.setText("");
			}

		}
		log("DONE 这是第  " + eventCounter++ + "步已经加载完毕- DONE ");
	}

	private void setViewsAsRefreshing(boolean animated) {

		if (animated) {
			// A target of headHeight gives padding 0, so the header is fully in view.
			this.animatePadding(headHeight, null);
		} else {
			this.setPaddingAsShow(this.headHeight);
		}

		// The indicator keeps running while the state stays REFRESHING. The release, pull and done
		// view setters each stop it first.
		this.loadingView.start();
		if (textShown) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			setLastUpdatedTextViewVisibility(View.VISIBLE);
		}
		if (this.showTips) {
			tipsText.setText(R.string.listview_pullfresh_refreshing);
		}

		log("REFRESHING 这是第  " + eventCounter++ + "步正在加载中 ..." + "REFRESHING:" + animated);
	}

	protected void notifyRefresh() {

		if (this.refreshListener != null) {
			refreshListener.onRefresh();
			log("onRefresh被调用，这是第  " + eventCounter++ + "步");
		}

	}

	int eventCounter = 1;

	/**
	 * A start point is recorded only while the first row is visible and no gesture is being
	 * tracked, so a list scrolled further down scrolls normally.
	 */
	protected void onActionDown(MotionEvent event) {
		// 如果当前listview滚到顶部，也要加入刷新处理
		if (this.firstVisibleItem == 0 && !isTouching) {
			isTouching = true;
			touchStartY = (int) event.getY();
			log("ACTION_DOWN 这是第  " + eventCounter++ + "步1");

		}

	}

	public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * With updateTime false, the stored time is kept, but the label and state are still reset.
	 */
	public void refreshComplete(boolean updateTime) {

		if (updateTime) {
			lastSuccessTime = System.currentTimeMillis();
		}
		updateLastUpdated();

		setDoneState();
		log("onRefreshComplete() 被调用。。。");
	}

	/**
	 * Releasing below the threshold retracts the header, and releasing past it starts a refresh.
	 * While REFRESHING or LOADING nothing changes, but gesture tracking is reset in every case.
	 */
	protected void onActionUp(MotionEvent event) {
		if (state != REFRESHING && state != LOADING) {
			if (state == PULL_To_REFRESH) {

				setDoneState();

			}

			// setDoneState has just set DONE, so at most one of these two branches runs per
			// release.
			if (state == RELEASE_To_REFRESH) {

				startRefresh();
			}
		}

		isTouching = false;
		isFlipped = false;
	}

	/**
	 * Always returns true. PullFreshListView ignores the result and lets ListView handle the event
	 * too.
	 */
	public boolean handleTouch(MotionEvent ev) {
		if (this.enableRefresh && this.refreshEnabled) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				onActionDown(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				onActionMove(ev);
				break;
			case MotionEvent.ACTION_UP:
				onActionUp(ev);
				break;
			default:
				break;
			}
		}
		return true;
	}

	private boolean hasMoved = false;

	/***
	 * 在触摸scroller上执行下拉部分 return 返回下拉事件是否被处理
	 * ***/
	public boolean onTouchPull(MotionEvent ev) {
		// ScrollView variant of the gesture: the start point comes from getScrollY() == 0 instead
		// of the first visible item, and padding is written directly. Every path returns false.
		if (enableRefresh && refreshEnabled) {

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:

				if (this.getScrollY() == 0 && !isTouching) {
					isTouching = true;
					touchStartY = (int) ev.getY();
					log("在down时候记录当前位置‘");

				}

				break;

			case MotionEvent.ACTION_UP:

				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_To_REFRESH) {

						setDoneState();
						log("由下拉刷新状态，到done状态");
					}

					if (state == RELEASE_To_REFRESH) {

						startRefresh();
						log("由松开刷新状态，到done状态");
					}
				}

				isTouching = false;
				isFlipped = false;

				break;

			case MotionEvent.ACTION_MOVE:
				// If no DOWN was recorded, the first qualifying MOVE becomes the start point, so
				// the drag is measured from there.
				int currentY = (int) ev.getY();

				if (!isTouching && this.getScrollY() == 0) {

					log("在move时候记录下位置");
					isTouching = true;
					touchStartY = currentY;
				}

				// 不在刷新或加载中时才处理下拉
				if (state != REFRESHING && isTouching && state != LOADING) {
					if (state == RELEASE_To_REFRESH) {
						
						this.hasMoved = true;
						// For a 60px header, a 100px drag gives 40, which is below 60, so the
						// state drops back to PULL_To_REFRESH. A zero or upward drag resets to
						// DONE.
						if ((currentY - touchStartY) / RATIO < headHeight && (currentY - touchStartY) > 0) {
							state = PULL_To_REFRESH;
							updateHeaderByState();
							log("由松开刷新状态转变到下拉刷新状态");
						} else if (currentY - touchStartY <= 0) {
							state = DONE;
							updateHeaderByState();
							log("由松开刷新状态转变到done状态");
						}
					} else if (state == PULL_To_REFRESH) {

						
						this.hasMoved = true;
//						移动多少距离大于下拉头高度
						if ((currentY - touchStartY) / RATIO >= headHeight) {
							// A 150px drag over a 60px header reaches 60 and enters
							// RELEASE_To_REFRESH. isFlipped lets a later drop flip the arrow back.
							state = RELEASE_To_REFRESH;
							isFlipped = true;
							updateHeaderByState();
							log("由done或者下拉刷新状态转变到松开刷新");
						} else if (currentY - touchStartY <= 0) {
							state = DONE;
//							改变下拉头状态
							updateHeaderByState();
							log("由DOne或者下拉刷新状态转变到done状态");
						}
					} else if (state == DONE) {

//							如果要是下拉的话
						if ((currentY - touchStartY) > 0) {

							state = PULL_To_REFRESH;
							updateHeaderByState();

						}

					}
					// 更新headView的size
					if (state == PULL_To_REFRESH) {
						
//						移动距离按比例换算后减去头部的高度
						int toHeight = (int) (-1 * headHeight + (currentY - touchStartY) / RATIO);
						// A 75px drag gives -60 + 30 = -30, half of a 60px header in view.
						headView.setPadding(0, toHeight, 0, 0);

					}
					// 更新headView的paddingTop
					if (state == RELEASE_To_REFRESH) {

//						Y轴移动距离按比例换算后减去头部高度
						int toHeight = (int) ((currentY - touchStartY) / RATIO - headHeight);
						headView.setPadding(0, toHeight, 0, 0);

					}
					if (hasMoved) {
						hasMoved = false;
					}
				}
				break;

			default:
				break;
			}

			return false;
		}

		return false;

	}

	/**
	 * ListView variant of onTouchPull: same transitions, but padding goes through
	 * setPaddingAsShow, which also cancels any running padding animation.
	 */
	protected void onActionMove(MotionEvent ev) {
		int currentY = (int) ev.getY();

		if (!isTouching && firstVisibleItem == 0) {

			isTouching = true;
			touchStartY = currentY;
			log("ACTION_MOVE 这是第  " + eventCounter++ + "步4");
		}

		// 不在刷新或加载中时才处理下拉
		if (state != REFRESHING && isTouching && state != LOADING) {
			if (state == RELEASE_To_REFRESH) {
				setListViewSelection(0);
				// 刚刚上下移动到松开并没有马上就松开的情况
				if ((currentY - touchStartY) / RATIO < headHeight && (currentY - touchStartY) > 0) {
					state = PULL_To_REFRESH;
					updateHeaderByState();
					log("changeHeaderViewByState() 这是第  " + eventCounter++ + "步5");
				}
				else if (currentY - touchStartY <= 0) {
					state = DONE;
					updateHeaderByState();
					log("ACTION_MOVE RELEASE_To_REFRESH 2  changeHeaderViewByState 这是第  "
							+ eventCounter++ + "步6");

				}

			} else if (state == PULL_To_REFRESH) {
				setListViewSelection(0);
				// 拉超过了更新，通知
				if ((currentY - touchStartY) / RATIO >= headHeight) {
					state = RELEASE_To_REFRESH;
					isFlipped = true;
					log("changeHeaderViewByState 这是第  " + eventCounter++ + "步前7");

					updateHeaderByState();
					log("changeHeaderViewByState 这是第  " + eventCounter++ + "步后7");

				} else if (currentY - touchStartY <= 0) {
					state = DONE;
					updateHeaderByState();
					log("ACTION_MOVE changeHeaderViewByState PULL_To_REFRESH 2 这是第  "
							+ eventCounter++ + "步8");
				}
			} else if (state == DONE) {

				if ((currentY - touchStartY) > 0) {

					state = PULL_To_REFRESH;
					log("ACTION_MOVE DONE changeHeaderViewByState 这是第  " + eventCounter++
							+ "步前9");
					updateHeaderByState();
					log("ACTION_MOVE DONE changeHeaderViewByState 这是第  " + eventCounter++
							+ "步后9");

				}

			}
			// 更新headView的size
			if (state == PULL_To_REFRESH) {
				// For a 60px header, a 200px drag gives offset 80 and padding 20, leaving extra
				// space above the header once past the threshold.
				setPaddingAsShow((int) ((currentY - touchStartY) / RATIO));
				log((-1 * headHeight + (currentY - touchStartY) / RATIO)
						+ "ACTION_MOVE PULL_To_REFRESH 3  这是第  " + eventCounter++ + "步"
						+ 10);
			}
			// 更新headView的paddingTop
			if (state == RELEASE_To_REFRESH) {
				setPaddingAsShow((int) ((currentY - touchStartY) / RATIO));

				log("ACTION_MOVE PULL_To_REFRESH 4 这是第  " + eventCounter++ + "步11");
			}
		}
	}

	/**
	 * Returns seconds. With no recorded success, this is Long.MIN_VALUE / 1000, a large negative
	 * number.
	 */
	public long getLastSuccessTime() {
		return lastSuccessTime / 1000;
	}

	public void setEnableRefresh(boolean enable) {

		this.enableRefresh = enable;
	}

	public void setEnableTextShow(boolean show) {
		this.textShown = show;
		if (textShown) {
			arrowImage.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.GONE);
			lastUpdatedText.setVisibility(View.GONE);
		}
	}

	public void setListView(ListView listView) {
		this.listView = listView;

	}

	public void setMainText(int resId) {
		tipsText.setText(resId);

	}

	public void setOnCloseListener(View.OnClickListener listener) {
		this.closeImage.setOnClickListener(listener);

	}

	/**
	 * Setting a listener is what switches touch handling on. Until then, handleTouch and
	 * onTouchPull ignore events.
	 */
	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		this.refreshEnabled = true;

	}

}
