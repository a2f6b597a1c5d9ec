package com.selvavik.hotel.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.Product;
import com.selvavik.hotel.utility.BrowserUtil;

/**
 * A tap on a recommended app opens its page.
 */
final class ProductItemClickListener implements AdapterView.OnItemClickListener {

	private final Activity activity;

	ProductItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Product product = (Product) parent.getItemAtPosition(position);
		BrowserUtil.openUrl(activity, product.getUrl());
	}
}
