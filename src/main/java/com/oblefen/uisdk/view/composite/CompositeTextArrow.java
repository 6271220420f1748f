/*
 * A LinearComposite whose left icon is removed and whose secondary text is hidden at construction;
 * the setTextSub overloads set that text and make it visible again, while setText changes only the
 * main text.
 */
package com.oblefen.uisdk.view.composite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CompositeTextArrow extends LinearComposite {

	public CompositeTextArrow(Context context) {
		super(context);
		initViews();
	}

	public CompositeTextArrow(Context context, AttributeSet xmlAttributes) {
		super(context, xmlAttributes);
		initViews();
	}

	private void initViews() {
		removeLeftIcon();
		// Once hidden, the secondary text stays gone until a setTextSub call.
		getTextViewSub().setVisibility(View.GONE);
	}

	public void setText(int resid) {
		getTextView().setText(resid);
	}

	public void setText(CharSequence text) {
		getTextView().setText(text);
	}

	public void setTextSub(int resid) {
		getTextViewSub().setText(resid);
		getTextViewSub().setVisibility(View.VISIBLE);
	}

	public void setTextSub(CharSequence text) {
		getTextViewSub().setText(text);
		getTextViewSub().setVisibility(View.VISIBLE);
	}

}
