package com.selvavik.hotel.webhacker.view;

import android.view.View;

import com.selvavik.hotel.widget.CustomAlertDialog;

/**
 * Shows a fixed informational dialog. This class sets no buttons on it.
 */
final class ProtectionInfoClickListener implements View.OnClickListener {
	final BaseFormActivity	activity;
	
	ProtectionInfoClickListener(final BaseFormActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		final CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.setContentText("所有账号信息均采用美国AES高级加密标准保护");
		dialog.show();
	}
}
