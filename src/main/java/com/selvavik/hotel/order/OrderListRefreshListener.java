/*
 * Starts a pull-to-refresh load of the order list.
 */
package com.selvavik.hotel.order;

import android.widget.ListView;

import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshBase;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshListener;

final class OrderListRefreshListener implements PullToRefreshListener<ListView> {

	final OrderListActivity activity;
	OrderListRefreshListener(OrderListActivity orderListActivity){
		this.activity = orderListActivity;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The current cursor is saved in filter before sinceId is set to "0", so
		// OrderListPageCallback can restore it if the pull fails. loadMode PULL makes the
		// callbacks replace the list rather than append to it.
		activity.loadMode = LoadMode.PULL;
		activity.filter = activity.sinceId;
		activity.sinceId = "0";
		activity.loadOrders();
	}

}
