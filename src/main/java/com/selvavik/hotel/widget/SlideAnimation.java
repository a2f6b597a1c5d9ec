package com.selvavik.hotel.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Slides a header above a list out of sight (its bottom margin to minus its height) or, from there,
 * back in; reverse() turns the next run the other way.
 */
public final class SlideAnimation extends Animation {

	final View header;
	int from;
	int to;

	/** The list below follows the header through the layout. */
	public SlideAnimation(View header, MyPullToRefreshListView list) {
		this.header = header;
		from = ((LinearLayout.LayoutParams) header.getLayoutParams()).bottomMargin;
		to = from == 0 ? -header.getHeight() : 0;
		setDuration(300);
	}

	public boolean isRunning() {
		return hasStarted() && !hasEnded();
	}

	public void reverse() {
		int start = from;
		from = to;
		to = start;
		reset();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
		params.bottomMargin = from + (int) ((to - from) * interpolatedTime);
		header.requestLayout();
	}
}
