package com.selvavik.hotel.utility;

import android.app.Activity;

import com.selvavik.hotel.model.ChannelPlan;
import com.selvavik.hotel.model.ChannelProduct;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;

/**
 * Books the order's stay through another channel: opens the page the chosen plan is booked on.
 */
public final class ChannelOrderHelper {

	private final Activity activity;

	public ChannelOrderHelper(Order order, Hotel hotel, Activity activity) {
		this.activity = activity;
	}

	public void book(ChannelProduct product, ChannelPlan plan, int productIndex) {
		BrowserUtil.openUrl(activity, plan.getUrl());
	}
}
