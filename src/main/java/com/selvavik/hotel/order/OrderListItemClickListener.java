/*
 * Opens the detail screen for a tapped order and records the tapped position in selectedIndex
 * first.
 */
package com.selvavik.hotel.order;

import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.Order;

/**
 * click事件 
 */
final class OrderListItemClickListener implements AdapterView.OnItemClickListener {

	final OrderListActivity activity;
	OrderListItemClickListener(OrderListActivity orderListActivity){
		this.activity = orderListActivity;
	}
	
	@Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
        activity.selectedIndex = position;
        Order order = (Order) parent.getAdapter().getItem(position);
        // Local orders are passed as Order objects and server orders by their id; both calls also
        // receive the whole result list.
        if (order.isLocalOrder()) {
            OrderDetailActivity.startWithOrders(activity, order, activity.result.getOrders());
        } else {
            OrderDetailActivity.startByOidWithOrders(activity, order.getOrderId(), activity.result.getOrders());
        }
    }
}
