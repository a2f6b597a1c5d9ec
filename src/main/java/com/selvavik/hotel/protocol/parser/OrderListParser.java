/*
 * Turns an order-list JSON object into an OrderListResult that holds a paging id and the orders
 * listed. Each element of "orders" is converted with Order.fromJson, and elements that come back
 * null are dropped.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.model.OrderListResult;
import com.selvavik.hotel.utility.CommonUtils;

import java.util.ArrayList;

/**
 * 获取订单列表解析
 */
public final class OrderListParser extends BasicJsonParser {
	@Override
	protected final BaseModel parseModel(JSONObject jsonObject) {
		OrderListResult retModel = new OrderListResult();
		if (jsonObject != null) {
			retModel.setSinceId(jsonObject
					.getString("orderlist"));
			retModel.setSinceId(jsonObject
					.getString("sinceId"));
			JSONArray orders = jsonObject
					.getJSONArray("orders");
			int size = CommonUtils.sizeOf(orders);
			// With no orders the list is never set, so the result keeps whatever OrderListResult
			// starts with.
			if (size > 0) {
				// Capacity matches the array, but fewer orders may be kept; five elements with one
				// null from fromJson give four orders.
				ArrayList<Order> orderModels = new ArrayList<Order>(size);
				for (int i = 0; i < size; i++) {
					Order order = Order.fromJson(orders.getJSONObject(i));
					if (order != null) {
						orderModels.add(order);
					}
				}
				retModel.setOrders(orderModels);
			}
		}
		return retModel;
	}
}
