/*
 * Event wrapper that delivers a balance amount model to MyBalanceActivity's onEventMainThread
 * handler.
 */
package com.selvavik.hotel.balance;

public final class BalanceAmountEvent {
	public BalanceAmountModel model;

	public BalanceAmountEvent(BalanceAmountModel model) {
		this.model = model;
	}
}
