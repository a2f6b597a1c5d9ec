/*
 * Groups the chosen room, its hotel, the order and the booking action parameters into one
 * InnModel; the fields are public and unchecked.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.InnModel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.model.HotelDetailResult;

public class OrderBuck implements InnModel {
	/**
	 * 选定房型
	 */
	public HotelDetailResult.Room room;
	/**
	 * 酒店
	 */
	public Hotel hotel;
	/**
	 * 订单
	 */
	public Order order;
	/**
	 * 订单行为参数
	 */
	public ActionParam bookParams;
}
