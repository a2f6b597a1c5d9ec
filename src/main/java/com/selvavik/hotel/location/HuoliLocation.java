/*
 * Location subclass whose protected constructor passes a null provider name.
 */
package com.selvavik.hotel.location;

import android.location.Location;

public class HuoliLocation extends Location {

	protected HuoliLocation() {
		super((String) null);
	}
}
