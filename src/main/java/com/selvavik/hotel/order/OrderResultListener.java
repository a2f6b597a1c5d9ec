/*
 * Callback for the outcome of an order price query: the order and hotel, the response parameters,
 * and whether the query succeeded.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;

import java.util.HashMap;

public abstract interface OrderResultListener
{
  public abstract void onOrderResult(Order order, Hotel hotel, HashMap<String, Object> params, boolean success);
}
