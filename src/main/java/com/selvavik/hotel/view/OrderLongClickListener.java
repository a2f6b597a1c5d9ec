package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.TuanOrder;

/**
 * A long press on a 团购 order opens its management page at the channel.
 */
final class OrderLongClickListener implements AdapterView.OnItemLongClickListener {
	final TuanOrderListActivity activity;

	OrderLongClickListener(TuanOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		TuanOrder order = (TuanOrder) parent.getAdapter().getItem(position);
		if (order == null || android.text.TextUtils.isEmpty(order.getManageUrl())) {
			return false;
		}
		WebViewActivity.start(activity, order.getManageUrl());
		return true;
	}
}
