/*
 * Retry action on the order list error view: it hides the list, shows the loading state and calls
 * loadOrders again with the current loadMode and sinceId.
 */
package com.selvavik.hotel.order;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final OrderListActivity activity;
	RetryClickListener(OrderListActivity orderListActivity){
		this.activity = orderListActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.ordersListView.setVisibility(View.GONE);
		activity.netContainer.showLoading();
		activity.loadOrders();
	}

}
