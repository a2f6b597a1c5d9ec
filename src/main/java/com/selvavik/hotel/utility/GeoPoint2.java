/*
 * Mutable pair of latitude and longitude held in public double fields.
 */
package com.selvavik.hotel.utility;

public final class GeoPoint2 {
	public double latitude;
	public double longitude;
}
