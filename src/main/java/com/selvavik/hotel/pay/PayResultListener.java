package com.selvavik.hotel.pay;

/**
 * Told on the main thread whether a payment completed.
 */
public abstract class PayResultListener {

	public abstract void onPayResult(boolean success);
}
