/*
 * Receives the price query outcome for ConfigOrderSubmitter. On success it opens
 * OrderConfirmActivity with the order, the hotel, the merged parameters and the original
 * ActionParam.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.utility.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

final class OrderConfirmResultHandler implements OrderResultListener
{
	final ActionParam actionParam;
	final ConfigOrderSubmitter owner;

	OrderConfirmResultHandler(ConfigOrderSubmitter owner, ActionParam actionParam)
	{
		this.owner = owner;
		this.actionParam = actionParam;
	}

	@Override
	public final void onOrderResult(Order order, Hotel hotel, HashMap<String, Object> params, boolean success)
	{
		if (success)
			OrderConfirmActivity.startWithQueryParams(this.owner.activity, order, hotel, params, this.actionParam);
		// The submitter stays registered on EventBus only when ErrorAction is "bindcreditcard".
		// Otherwise it is unregistered, whether or not the query succeeded.
		if (!TextUtils.equals(CommonUtils.getMapString(params, "ErrorAction"), "bindcreditcard"))
			EventBus.getDefault().unregister(this.owner);
	}
}
