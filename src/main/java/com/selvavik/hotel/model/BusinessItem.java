package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * A place to search hotels around: a landmark, business zone, station or an area holding such
 * places. type 0 is a place that can be chosen; coordType 0 means plain GPS coordinates.
 */
public class BusinessItem implements Serializable {

	private String name;
	private double latitude;
	private double longitude;
	private int type;
	private int coordType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCoordType() {
		return coordType;
	}
}
