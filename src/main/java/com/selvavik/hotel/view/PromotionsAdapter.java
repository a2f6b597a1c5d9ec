package com.selvavik.hotel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.HotelPromotion;

import java.util.ArrayList;

/**
 * Rows of HotelPromotionsActivity: one title per promotion.
 */
final class PromotionsAdapter extends BaseAdapter {
	final ArrayList<HotelPromotion> items;
	final HotelPromotionsActivity activity;

	PromotionsAdapter(HotelPromotionsActivity activity) {
		this.activity = activity;
		ArrayList<HotelPromotion> list = activity.promotions.getPromotions();
		items = list != null ? list : new ArrayList<HotelPromotion>();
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
		((TextView) convertView).setText(items.get(position).getTitle());
		return convertView;
	}
}
