/*
 * Supplies BottomListDialog2's rows from its ItemSource as blue, centred TextViews built from the
 * custom_dialog_item layout. A missing source gives zero rows and empty text.
 */
package com.selvavik.hotel.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.view.R;

final class BottomListAdapter2 extends BaseAdapter {
	private final BottomListDialog2 dialog;

	BottomListAdapter2(final BottomListDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final int getCount() {
		return dialog.itemSource != null ? dialog.itemSource.getCount() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return dialog.itemSource != null ? dialog.itemSource.getItem(position) : "";
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so callers identify rows by position.
		return 0;
	}

	@Override
	public final boolean isEnabled(int position) {
		return true;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView textview;
		if (convertView == null) {
			// BottomListDialog2 always passes a null convertView, so each call inflates and styles
			// a fresh row.
			convertView = textview = (TextView) View.inflate(dialog.getContext(), R.layout.custom_dialog_item, null);
			textview.setTextColor(0xFF2670FD);
			textview.setGravity(Gravity.CENTER);
		} else {
			textview = (TextView) convertView;
		}
		textview.setText(dialog.itemSource != null ? dialog.itemSource.getItem(position) : "");
		return convertView;
	}
}
