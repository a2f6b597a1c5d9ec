/*
 * Opens the coupon dialog when its row is tapped. CouponChoiceProvider supplies the rows and
 * CouponChoiceClickListener applies the result. The coupon row, coin row and tip view held here
 * are the views the choice listener rewrites, and the activity supplies the order that changes.
 */
package com.selvavik.hotel.order;

import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.HuoliInputItem;

final class CouponClickListener implements View.OnClickListener {
	
	final HuoliInputItem couponItem;
	final HuoliInputItem coinItem;
	final TextView tipView;
	final OrderConfirmActivity activity;

	CouponClickListener(OrderConfirmActivity activity, HuoliInputItem couponItem, HuoliInputItem coinItem, TextView tipView) {
		super();
		this.activity = activity;
		this.couponItem = couponItem;
		this.coinItem = coinItem;
		this.tipView = tipView;
	}

	@Override
	public final void onClick(View arg0) {
		// A new dialog is built on every tap, so no selection state carries over between taps.
		CustomAlertDialog alertDialog = new CustomAlertDialog(activity.asContext());
		alertDialog.setTitle("使用优惠");
		alertDialog.setItemAdapter(new CouponChoiceProvider(this), new CouponChoiceClickListener(this));
		alertDialog.show();
	}
}
