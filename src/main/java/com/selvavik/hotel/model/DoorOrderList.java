package com.selvavik.hotel.model;

import java.util.ArrayList;

/**
 * The user's 团购 orders, as /order/v1/tuan_list returns them.
 */
public class DoorOrderList extends BaseModel {
	private ArrayList<TuanOrder> orders;

	public ArrayList<TuanOrder> getOrders() {
		return orders;
	}

	public void setOrders(ArrayList<TuanOrder> orders) {
		this.orders = orders;
	}
}
