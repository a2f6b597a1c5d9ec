package com.selvavik.hotel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.model.BrandPromotionItem;

import java.util.List;

/**
 * Rows of the brand deals: one title per deal.
 */
final class CheapHotelsAdapter extends ArrayAdapter<BrandPromotionItem> {

	CheapHotelsAdapter(CheapHotelsActivity activity, ListView listView) {
		super(activity, android.R.layout.simple_list_item_1);
	}

	final void setItems(List<BrandPromotionItem> items) {
		clear();
		if (items != null) {
			addAll(items);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getTitle());
		return row;
	}
}
