package com.selvavik.hotel.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * A list whose header holds a horizontal pager.
 */
public class ListWithinHorizonScroll extends ListView {

	public ListWithinHorizonScroll(Context context) {
		super(context);
	}
}
