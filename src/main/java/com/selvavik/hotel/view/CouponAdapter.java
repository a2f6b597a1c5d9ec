package com.selvavik.hotel.view;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of MemberCardCouponActivity: one line per coupon.
 */
final class CouponAdapter extends ArrayAdapter<String> {

	CouponAdapter(MemberCardCouponActivity activity) {
		super(activity, android.R.layout.simple_list_item_1, activity.coupons.getCoupons() != null
				? activity.coupons.getCoupons() : new ArrayList<String>());
	}
}
