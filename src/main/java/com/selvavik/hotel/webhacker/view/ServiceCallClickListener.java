package com.selvavik.hotel.webhacker.view;

import android.view.View;

import com.selvavik.hotel.widget.CustomAlertDialog;

/**
 * Offers to dial the "tel400" number. The negative button dismisses the dialog; the positive one
 * opens the dialer with the same number.
 */
final class ServiceCallClickListener implements View.OnClickListener {
	final BaseFormActivity	activity;
	
	ServiceCallClickListener(final BaseFormActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		final String hotline = activity.settings.getString("tel400");
		
		final CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.setContentText("请拨打" + hotline + "客服电话，找回密码");
		dialog.setNegativeButton("取消", new ServiceDismissListener(
				ServiceCallClickListener.this));
		dialog.setPositiveButton("联系客服", new ServiceCallListener(
				ServiceCallClickListener.this, hotline));
		dialog.show();
	}
}
