package com.selvavik.hotel.webhacker.view;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.selvavik.hotel.widget.BottomListDialog2;

/**
 * Shows a bottom list built from the items array. Labels come from SelectionItemSource and taps go
 * to SelectionItemClickListener.
 */
final class SelectionDialogClickListener implements View.OnClickListener {
	final BaseFormActivity	activity;
	final JSONArray			items;
	
	SelectionDialogClickListener(final BaseFormActivity activity,
			final JSONArray items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public final void onClick(View v) {
		final BottomListDialog2 dialog = new BottomListDialog2(activity);
		dialog.setItemSource(new SelectionItemSource(SelectionDialogClickListener.this),
				new SelectionItemClickListener(SelectionDialogClickListener.this));
		dialog.show();
	}
}
