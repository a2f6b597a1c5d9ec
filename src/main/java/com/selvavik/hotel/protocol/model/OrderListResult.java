package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Order;

import java.util.ArrayList;

/** 订单列表的一页: sinceId 为下一页的游标 */
public class OrderListResult extends BaseModel {
	private String sinceId;
	private ArrayList<Order> orders;

	public String getSinceId() {
		return sinceId;
	}

	public void setSinceId(String sinceId) {
		this.sinceId = sinceId;
	}

	public ArrayList<Order> getOrders() {
		return orders;
	}

	public void setOrders(ArrayList<Order> orders) {
		this.orders = orders;
	}
}
