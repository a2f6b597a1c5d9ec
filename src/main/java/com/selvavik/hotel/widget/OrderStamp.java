/*
 * Inflates orderstamp_view with this frame as the parent for layout params but without attaching
 * it, then adds that root as the only child. It keeps the stampPress view in stampView. Both
 * constructors run the same initView.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvavik.hotel.view.R;

public class OrderStamp extends FrameLayout {
	View stampView;
	
	public OrderStamp(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public OrderStamp(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.orderstamp_view, this,
				false);
		stampView = view.findViewById(R.id.stampPress);
		addView(view);
	}
}
