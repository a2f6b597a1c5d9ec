/*
 * Horizontal bar with a dark background holding an inner horizontal container inset by 14 dp on
 * every side. As the click listener for its items, it checks the clicked item, unchecks the rest
 * and reports the chosen index to checkedListener.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selvavik.hotel.utility.ViewUtility;

import java.util.ArrayList;

public class InnRadioGroup extends LinearLayout implements View.OnClickListener{
	LinearLayout container;
	ArrayList<InnTextView> items;
	IndexCallback checkedListener;
	public InnRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setBackgroundColor(0xff414141);
		container = new LinearLayout(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int px = ViewUtility.dpToPx(getContext(), 14.0F);
		lp.rightMargin = px;
		lp.leftMargin = px;
		lp.bottomMargin = px;
		lp.topMargin = px;
		container.setLayoutParams(lp);
		container.setOrientation(HORIZONTAL);
		addView(container);
	}
	
	@Override
	public void onClick(View v) {
		if (this.checkedListener != null) {
			// Each clicked view must carry an Integer tag giving its position in items; indexes
			// outside the list are ignored, and nothing changes when no listener is set.
			int index = (Integer) v.getTag();
			if (items != null && index >= 0 && index < items.size()) {
				int n = items.size();
				for (int i = 0; i < n; ++i) {
					InnTextView item = items.get(i);
					if (i != index) {
						item.setChecked(false);
					} else {
						item.setChecked(true);
						this.checkedListener.applyTheme(i);
					}
				}
			}
		}
	}
}
