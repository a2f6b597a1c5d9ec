package com.selvavik.hotel.view;

/**
 * Rows of TuanOrderDoorActivity: the same rows as the 团购 order list.
 */
final class DoorOrderAdapter extends TuanOrderAdapter {

	DoorOrderAdapter(TuanOrderDoorActivity activity) {
		super(activity, activity.doorOrders.getOrders());
	}
}
