package com.selvavik.hotel.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.AboutItem;

import java.util.List;

/**
 * The grid of other products on the about screen: one title per product.
 */
public final class ProductGridAdapter extends BaseAdapter {

	private final Context context;
	private final List products;

	public ProductGridAdapter(Context context, List products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(((AboutItem) products.get(position)).getTitle());
		return view;
	}
}
