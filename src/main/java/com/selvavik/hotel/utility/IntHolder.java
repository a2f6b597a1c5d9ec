/*
 * Mutable box holding one int in a public field set at construction.
 */
package com.selvavik.hotel.utility;

public final class IntHolder {
	public int value;

	public IntHolder(int value) {
		super();
		this.value = value;
	}
	
}
