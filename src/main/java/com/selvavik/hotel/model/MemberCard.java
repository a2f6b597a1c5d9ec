package com.selvavik.hotel.model;

/**
 * A chain's member card offered to the user: the chain's config key ("001") and the card's name.
 */
public class MemberCard implements InnModel {
	private String hotelId;
	private String name;

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
