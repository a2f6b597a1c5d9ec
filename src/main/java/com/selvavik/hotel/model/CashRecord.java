package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * One line of the cash box's income or pending records; type 1 lines come from an order.
 */
public class CashRecord implements Serializable {

	private int type;
	private String orderId;
	private String desc;
	private String amount;
	private String time;

	public CashRecord(int type, String orderId, String desc, String amount, String time) {
		this.type = type;
		this.orderId = orderId;
		this.desc = desc;
		this.amount = amount;
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getDesc() {
		return desc;
	}

	public String getAmount() {
		return amount;
	}

	public String getTime() {
		return time;
	}
}
