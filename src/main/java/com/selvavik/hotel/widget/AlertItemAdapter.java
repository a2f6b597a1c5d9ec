/*
 * Feeds CustomAlertDialog's ListView from the dialog's own fields and reads them on every call.
 * When the dialog's mode is 1, rows come from its ItemSource; otherwise they come from its String
 * array. Each row is a TextView styled by the dialog's style.
 */
package com.selvavik.hotel.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.view.R;

final class AlertItemAdapter extends BaseAdapter {
	private final CustomAlertDialog dialog;

	AlertItemAdapter(final CustomAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final int getCount() {
		// In mode 1 with no source there are 0 rows, so the list shows empty rather than failing.
		return dialog.mode == 1 ? (dialog.itemSource != null ? dialog.itemSource.getCount() : 0) : CommonUtils.lengthOf(dialog.items);
	}

	@Override
	public final Object getItem(int position) {
		return dialog.mode == 1 ? (dialog.itemSource != null ? dialog.itemSource.getItem(position) : "") : dialog.items[position];
	}

	@Override
	public final long getItemId(int position) {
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
			convertView = textview = (TextView) View.inflate(dialog.getContext(), R.layout.custom_dialog_item, null);
			// Styling happens only when a row is first inflated, and recycled rows keep it. Styles
			// other than 0 and 1 keep the layout's defaults.
			if (dialog.style == 0) {
                textview.setTextColor(Color.BLACK);
            } else if (dialog.style == 1) {
                textview.setTextColor(0xFF2670FD);
                textview.setGravity(Gravity.CENTER);
            }
		} else {
			textview = (TextView) convertView;
		}
		// Text is reset on every call, so a recycled row never shows its previous item.
		textview.setText(dialog.mode == 1 ? (dialog.itemSource != null ? dialog.itemSource.getItem(position) : "") : (String) getItem(position));
		return convertView;
	}
}
