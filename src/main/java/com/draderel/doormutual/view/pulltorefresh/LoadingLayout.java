/*
 * Builds a centred horizontal bar of a 20dp spinner, hidden at first, and grey text, entirely in
 * code. setState swaps the text and shows the spinner only while loading, and measureHeight
 * reports the height the bar wants before it is laid out.
 */
package com.draderel.doormutual.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The bar shown while pulling or loading: a small spinner and a line of text, centred.
 */
class LoadingLayout extends LinearLayout {

	private final ProgressBar mProgressBar;
	private final TextView mText;

	LoadingLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		float density = getResources().getDisplayMetrics().density;
		int padding = (int) (12 * density);
		int size = (int) (20 * density);
		// Only vertical padding, 12dp each, sets the bar's height around its content.
		setPadding(0, padding, 0, padding);
		mProgressBar = new ProgressBar(context);
		mProgressBar.setVisibility(GONE);
		addView(mProgressBar, new LayoutParams(size, size));
		mText = new TextView(context);
		mText.setTextColor(Color.GRAY);
		mText.setPadding(padding, 0, 0, 0);
		addView(mText);
	}

	void setState(String text, boolean loading) {
		mText.setText(text);
		mProgressBar.setVisibility(loading ? VISIBLE : GONE);
	}

	int measureHeight() {
		// Measuring with no limits on either axis yields the natural height, which can be used to
		// size the bar before it is attached.
		measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return getMeasuredHeight();
	}
}
