package com.selvavik.hotel.model;

/**
 * Holds only a single description string, set and read as a public field.
 */
public class HotelCard$Canget77 implements InnModel {
	public String desc;
}
