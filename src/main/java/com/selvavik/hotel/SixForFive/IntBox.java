package com.selvavik.hotel.SixForFive;

/**
 * Event with the change of the user's coins.
 */
public final class IntBox {
	public int value;

	public IntBox(int value) {
		this.value = value;
	}
}
