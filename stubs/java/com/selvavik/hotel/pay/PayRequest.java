package com.selvavik.hotel.pay;

import android.app.Activity;

/**
 * Stand-in for the Alipay / WeChat pay SDKs, which are payment services and not rebuilt here.
 * Every payment answers unpaid; only a test's own call to setPaid(true) makes it answer paid.
 */
public final class PayRequest {
	private static boolean paid;

	final Activity activity;
	final String payMethod;
	final PayResultListener listener;

	public PayRequest(Activity activity, String payMethod, PayResultListener listener) {
		this.activity = activity;
		this.payMethod = payMethod;
		this.listener = listener;
	}

	/** For tests only. */
	public static void setPaid(boolean p) {
		paid = p;
	}

	/** Starts a payment with the chosen method. */
	public final void start() {
		pay(null);
	}

	/** Hands the signed order (the wallet client url) to the pay service. */
	public final void pay(String orderInfo) {
		final boolean result = paid;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				listener.onPayResult(result);
			}
		});
	}
}
