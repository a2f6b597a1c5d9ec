package com.selvavik.hotel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.Product;

/**
 * The rows of the recommended apps: name and description of each product.
 */
final class RecommendListAdapter extends BaseAdapter {

	private final RecommendListActivity activity;

	RecommendListAdapter(RecommendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.products.size();
	}

	@Override
	public Product getItem(int position) {
		return activity.products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Product product = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(product.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(product.getDesc());
		return convertView;
	}
}
