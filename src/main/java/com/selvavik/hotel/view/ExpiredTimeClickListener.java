package com.selvavik.hotel.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * The guarantee form's expiry row: lists the months from this one on (shown MM/yy) and keeps the
 * chosen one as yyyyMM.
 */
final class ExpiredTimeClickListener implements View.OnClickListener {
	static final int MONTHS = 120;
	final VouchFormActivity activity;

	ExpiredTimeClickListener(VouchFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final String[] values = new String[MONTHS];
		String[] labels = new String[MONTHS];
		Calendar month = Calendar.getInstance();
		for (int i = 0; i < MONTHS; i++) {
			values[i] = String.format(Locale.US, "%04d%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
			labels[i] = VouchFormActivity.formatExpiredTime(values[i]);
			month.add(Calendar.MONTH, 1);
		}
		new AlertDialog.Builder(activity).setTitle("卡片有效期").setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.expiredTime = values[which];
				((TextView) v).setText(VouchFormActivity.formatExpiredTime(values[which]));
			}
		}).show();
	}
}
