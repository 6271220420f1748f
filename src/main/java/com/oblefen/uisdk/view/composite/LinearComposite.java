/*
 * Inflates a shared row layout into this TransitionLinearLayout and keeps references to its main
 * and secondary texts, both icons, a right-side container and an inner LinearLayout. Callers
 * customize the row through the getters, and the remove methods detach an icon from that inner
 * layout.
 */
package com.oblefen.uisdk.view.composite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.uisdk.R;

public class LinearComposite extends TransitionLinearLayout {
	private TextView		textView;
	private ImageView		imageViewLeft;
	private ImageView		imageViewRight;
	private TextView 		textViewSub;
	private FrameLayout		rightContainer;
	private LinearLayout	linearLayout;

	public LinearComposite(Context context) {
		super(context);
		initViews();
	}

	public LinearComposite(Context context, AttributeSet xmlAttributes) {
		super(context, xmlAttributes);
		initViews();
	}

	private void initViews() {
		// Inflating into this attaches the layout's views as children, so the lookups below must
		// run after it.
		inflate(getContext(), R.layout.view_linear_composite, this);
		textView = (TextView) findViewById(R.id.textView);
		imageViewLeft = (ImageView) findViewById(R.id.imageViewIconLeft);
		imageViewRight = (ImageView) findViewById(R.id.imageViewIconRight);
		textViewSub = (TextView)findViewById(R.id.textViewSub);
		rightContainer = (FrameLayout)findViewById(R.id.rightContainer);
		linearLayout = (LinearLayout)findViewById(R.id.linearlayout);
	}

	/** 设置左边的图标区域不显示 */
	public void removeLeftIcon() {
		// The field still references the detached view, so getImageViewLeft keeps returning it
		// after removal.
		linearLayout.removeView(imageViewLeft);
	}

	/** 设置右边的图标区域不显示 */
	public void removeRightIcon() {
		linearLayout.removeView(imageViewRight);
	}

	public ImageView getImageViewLeft() {
		return imageViewLeft;
	}

	public ImageView getImageViewRight() {
		return imageViewRight;
	}

	public FrameLayout getRightContainer() {
		return rightContainer;
	}

	public TextView getTextView() {
		return textView;
	}

	public TextView getTextViewSub() {
		return textViewSub;
	}
}
