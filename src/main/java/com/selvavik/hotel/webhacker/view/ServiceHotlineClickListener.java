package com.selvavik.hotel.webhacker.view;

import android.view.View;

import com.selvavik.hotel.widget.CustomAlertDialog;

/**
 * Shows the "tel400" number for bookings. Here positive cancels and negative dials, the reverse of
 * ServiceCallClickListener.
 */
final class ServiceHotlineClickListener implements View.OnClickListener {
	final BaseFormActivity	activity;
	
	ServiceHotlineClickListener(final BaseFormActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		final String serviceCall = activity.settings.getString("tel400");
		
		final CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);
		customAlertDialog.setContentText("酒店预订请拨打" + serviceCall + "客服电话");
		customAlertDialog.setPositiveButton("取消", new ServiceHotlineDismissListener(
				ServiceHotlineClickListener.this));
		customAlertDialog.setNegativeButton("联系客服", new ServiceHotlineCallListener(
				ServiceHotlineClickListener.this, serviceCall));
		customAlertDialog.show();
	}
}
