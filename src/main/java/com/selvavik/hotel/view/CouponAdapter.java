package com.selvavik.hotel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of MemberCardCouponActivity: one line per coupon.
 */
final class CouponAdapter extends BaseAdapter {
	final MemberCardCouponActivity activity;
	final ArrayList<String> items;

	CouponAdapter(MemberCardCouponActivity activity) {
		this.activity = activity;
		ArrayList<String> list = activity.coupons.getCoupons();
		items = list != null ? list : new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(items.get(position));
		return convertView;
	}
}
