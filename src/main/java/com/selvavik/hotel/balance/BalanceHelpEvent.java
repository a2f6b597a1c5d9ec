/*
 * Event wrapper that delivers balance help text to MyBalanceActivity, which puts it in the notice
 * panel.
 */
package com.selvavik.hotel.balance;

public final class BalanceHelpEvent {
	public BalanceHelpModel model;
	
	public BalanceHelpEvent(BalanceHelpModel model) {
		this.model = model;
	}
}
