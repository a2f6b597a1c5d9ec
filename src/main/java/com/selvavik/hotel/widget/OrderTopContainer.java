/*
 * Measures itself as the parent's width by topHeight plus the natural height of order_detail_view,
 * or plus the last stored detailHeight if that view is absent. The incoming height spec is
 * ignored. super.onMeasure is not called, so no other child is measured here.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvavik.hotel.view.R;

public class OrderTopContainer extends MoveableContainer {
	int topHeight = 0;
	ViewGroup detailView;
	int detailHeight = 0;

	public OrderTopContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a very large bound lets the detail view take its full content
		// height instead of being clipped to the parent.
		int specW = View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST);
		int parentW = View.MeasureSpec.getSize(widthMeasureSpec);

		detailView = (ViewGroup) findViewById(R.id.order_detail_view);
		if (detailView != null) {
			detailView.measure(widthMeasureSpec, specW);
			detailHeight = detailView.getMeasuredHeight();
		}

		setMeasuredDimension(parentW, topHeight + detailHeight);
	}
}
