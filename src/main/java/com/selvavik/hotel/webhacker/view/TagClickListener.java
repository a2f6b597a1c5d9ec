package com.selvavik.hotel.webhacker.view;

import android.view.View;

import com.selvavik.hotel.widget.InnTextView;

final class TagClickListener implements View.OnClickListener {
	final BaseFormActivity	activity;
	
	private TagClickListener(final BaseFormActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The byte marker is ignored; it only selects this constructor.
	 */
	TagClickListener(final BaseFormActivity activity2, final byte marker) {
		this(activity2);
	}
	
	@Override
	public final void onClick(final View v) {
		// Only InnTextView clicks count, and their tag must be a String or the cast throws.
		if (!(v instanceof InnTextView)) {
			return;
		}
		
		final String field = (String) v.getTag();
		activity.initInputView(field);
	}
}
