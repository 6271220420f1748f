/*
 * Search bar that inflates the search_view layout and wires its edit text, clear button and cancel
 * button to helper listeners. Typed text goes through onTextChanged, which hands the trimmed text
 * to the SearchCallback at once or through TimerTool after delayTime, and the clear button is
 * shown only while there is text. show and hide toggle isExpanded and run opposite animations on
 * three views. hideView fades out or in, animatedView's height tweens to 0 or to collapsedHeight,
 * and the cancel button's width tweens between 0 and 50dp. Then the callback gets onFocused or
 * onHidden. Both return at once if the bar is already in the requested state.
 */
package com.oblefen.uisdk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.v4.animation.TweenAnimation;
import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.tools.AttributeTool;
import com.ralnevio.v4.tools.DensityTool;
import com.ralnevio.v4.tools.KeyboardTool;
import com.ralnevio.v4.tools.LayoutTool;
import com.ralnevio.v4.tools.TimerTool;
import com.oblefen.uisdk.R;

public class SearchView extends LinearLayout {
	EditText editText;

	Button cancelButton;

	ImageView clearTextButton;

	SearchCallback searchListener = null;

	View maskView = null;

	/**
	 * Placeholder, replaced in initView by 50dp converted to pixels. show() tweens the cancel
	 * button out to this width.
	 */
	private int cancelButtonWidth = 100;

	/**
	 * Delay in milliseconds before typed text is reported. Zero or less reports each change at
	 * once.
	 */
	private long delayTime = 0;

	/**
	 * Callback handed to TimerTool, which passes it the text once the delay has passed.
	 */
	private Predicate<String> delayedTextTrigger = new SearchSuggestionListener(this);

	View focusView;

	View.OnKeyListener keyListener = new SearchKeyListener(this);

	OnFocusChangeListener focusListener = new SearchFocusListener(this);

	View hideView = null;

	/**
	 * Height that hide() tweens animatedView back to.
	 */
	private float collapsedHeight = 100;

	View animatedView = null;

	boolean isExpanded = false;

	private boolean maskVisible = true;

	private int animationDuration = 500;

	Activity activity = null;

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SearchView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		if (isInEditMode()) {
			// In the layout editor nothing is inflated, so every child field stays null.
			return;
		}
		View layout = LayoutTool.inflateLayout(context, R.layout.search_view);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the inflated layout fills the width and
		// wraps its content height.
		addView(layout, new LayoutParams(-1, -2));

		maskView = findViewById(R.id.viewMask);

		focusView = this.findViewById(R.id.viewGetFocus);

		editText = (EditText) findViewById(R.id.editTextInput);
		editText.setOnFocusChangeListener(focusListener);
		editText.setOnKeyListener(keyListener);
		SearchTextWatcher listener = new SearchTextWatcher(this);
		editText.addTextChangedListener(listener);
		clearTextButton = (ImageView) findViewById(R.id.imageViewClearText);
		clearTextButton.setOnClickListener(new SearchClearListener(this));
		clearTextButton.setVisibility(View.GONE);

		cancelButton = (Button) findViewById(R.id.buttonCancel);
		cancelButton.setOnClickListener(new SearchBackListener(this));
		cancelButtonWidth = DensityTool.dipToPx(context, 50);
		AttributeTool.setViewDimension(cancelButton, 0, true, false);
	}

	/**
	 * 搜索框文字发生变化
	 */
	void onTextChanged(String text) {
		if (searchListener != null) {
			// The trim happens only when a listener is set. With a listener, "  " becomes empty
			// and hides the clear button; without one, its length of 2 shows it.
			text = text.trim();
			if (this.delayTime <= 0) {
				// The false flag marks a text change, while notifySearchListener passes true for
				// an explicit search.
				searchListener.search(text, false);
			} else {
				TimerTool.scheduleTaskWithData("SearchView", text, delayTime, this.delayedTextTrigger, false);
			}
		}
		if (text.length() > 0) {
			clearTextButton.setVisibility(View.VISIBLE);
		} else {
			clearTextButton.setVisibility(View.GONE);
		}
	}

	final void notifySearchListener() {
		// 发出搜索请求
		if (searchListener != null) {
			// Already trimmed by getSearchText.
			String text = getSearchText();
			searchListener.search(text, true);
		}
	}

	public void show() {
		if (isExpanded) {
			return;
		}
		// Set before the animations start, so a repeated show() during them returns early.
		isExpanded = true;
		editText.requestFocus();

		// 动画
		if (hideView != null) {
			hideView.clearAnimation();
			AlphaAnimation animation = new AlphaAnimation(1, 0);
			animation.setAnimationListener(new SearchVisibilityListener(this));
			animation.setDuration(animationDuration);
			// fillAfter keeps hideView transparent once the fade ends.
			animation.setFillAfter(true);
			hideView.startAnimation(animation);
		}

		if (animatedView != null) {
			animatedView.clearAnimation();
			// Collapses animatedView from its current height down to 0.
			TweenAnimation animation = new TweenAnimation(animatedView, animatedView.getHeight(), 0);
			animation.setListener(new SearchSlideInListener(this));
			animation.setAnimationListener(new SearchFocusAnimationListener(this));
			animation.setDuration(animationDuration);
			animation.setFillAfter(true);
			animation.begin();
		}
		// Widens the cancel button from its current width to cancelButtonWidth.
		TweenAnimation animation = new TweenAnimation(cancelButton, cancelButton.getWidth(), cancelButtonWidth);
		animation.setListener(new SearchSlideOutListener(this));
		animation.setDuration(animationDuration);
		animation.setFillAfter(true);
		animation.begin();

		// 回调
		if (searchListener != null) {
			searchListener.onFocused();
		}
	}

	public void setMaskVisible(boolean visible) {
		maskVisible = visible;
		if (visible) {
			maskView.setVisibility(View.VISIBLE);
		} else {
			maskView.setVisibility(View.GONE);
		}
	}

	public void hide() {
		if (!isExpanded) {
			return;
		}
		isExpanded = false;

		clearTextButton.setVisibility(View.GONE);
		// Clearing the text before the keyboard is hidden and focus dropped means the next show()
		// starts with an empty field.
		editText.setText("");
		KeyboardTool.hideKeyboard(editText, true);
		editText.clearFocus();

		// 动画
		if (hideView != null) {
			hideView.clearAnimation();
			AlphaAnimation animation = new AlphaAnimation(0, 1);
			animation.setAnimationListener(new HideAnimationListener(this));
			animation.setDuration(animationDuration);
			animation.setFillAfter(true);
			hideView.startAnimation(animation);
		}
		if (animatedView != null) {
			animatedView.clearAnimation();
			// Restores animatedView from its current height to collapsedHeight.
			TweenAnimation animation = new TweenAnimation(animatedView, animatedView.getHeight(), collapsedHeight);
			animation.setListener(new SearchSlideResetListener(this));
			animation.setAnimationListener(new HideAnimationListener(this));
			animation.setDuration(animationDuration);
			animation.setFillAfter(true);
			animation.begin();
		}
		// Shrinks the cancel button from its current width back to 0.
		TweenAnimation animation = new TweenAnimation(cancelButton, cancelButton.getWidth(), 0);
		animation.setListener(new SearchSlideEndListener(this));
		animation.setDuration(animationDuration);
		animation.setAnimationListener(new SearchAnimationEndListener(this));
		animation.setFillAfter(true);
		animation.begin();

		// 回调
		if (searchListener != null) {
			searchListener.onHidden();
		}
	}

	public String getSearchText() {
		return editText.getText().toString().trim();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setDelayTimeForSeachTextTrigger(long milli) {
		this.delayTime = milli;
	}

	/**
	 * 显示时会隐藏的视图
	 */
	public void setHideView(View view) {
		this.hideView = view;
	}

	public void setHint(int resId) {
		editText.setHint(resId);
	}

	public void setHint(CharSequence text) {
		editText.setHint(text);
	}

	public void setOnSearchViewListener(SearchCallback listener) {
		this.searchListener = listener;
	}

}
