package com.selvavik.hotel.model;

/**
 * A hotel chain (品牌): its brand key and name.
 */
public class HotelChain implements InnModel {
	private final String id;
	private final String name;

	public HotelChain(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
