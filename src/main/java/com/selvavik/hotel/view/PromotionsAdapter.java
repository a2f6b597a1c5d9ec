package com.selvavik.hotel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.HotelPromotion;

import java.util.ArrayList;

/**
 * Rows of HotelPromotionsActivity: one title per promotion.
 */
final class PromotionsAdapter extends ArrayAdapter<HotelPromotion> {

	PromotionsAdapter(HotelPromotionsActivity activity) {
		super(activity, android.R.layout.simple_list_item_1, activity.promotions.getPromotions() != null
				? activity.promotions.getPromotions() : new ArrayList<HotelPromotion>());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getTitle());
		return row;
	}
}
