/*
 * LinearLayout that drops clicks arriving within 1500 ms of the last accepted click.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InnLinearLayout extends LinearLayout {

	long lastClickTime;
	
	public InnLinearLayout(Context context) {
		super(context);
	}
	
	public InnLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean performClick() {
		long nowTime = System.currentTimeMillis();
		// Only accepted clicks move lastClickTime: with clicks 1000 and 2000 ms after an accepted
		// one, the first returns false and the second is accepted.
		if (nowTime - lastClickTime > 1500) {
			boolean result = super.performClick();
			lastClickTime = nowTime;
			return result;
		} else {
			return false;
		}
	}
}
