/*
 * Mutable holder pairing an InnLocation with an int type code.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.location.InnLocation;

public final class LocationHolder {
	
	public InnLocation location;
	
	public int type;
	
}
