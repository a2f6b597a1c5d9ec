/*
 * Container around the mode switcher that claims every touch reaching it and, after each measure
 * pass, finds the switcher (hm_switcher) and the layout below it (belowLay) by id. Layout is left
 * to RelativeLayout.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvavik.hotel.view.R;

public class HotelModelSwitcherHolder extends RelativeLayout {

	HotelModelSwitcher switcher;

	LinearLayout belowLayout;

	public HotelModelSwitcherHolder(Context context) {
		super(context);
	}

	public HotelModelSwitcherHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HotelModelSwitcherHolder(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returning true claims each touch that no child handled, so it does not reach views behind
	 * the holder.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The lookups run after super.onMeasure, so both fields stay null until the first measure
		// pass.
		switcher = (HotelModelSwitcher) this.findViewById(R.id.hm_switcher);
		belowLayout = (LinearLayout) this.findViewById(R.id.belowLay);
	}

}
