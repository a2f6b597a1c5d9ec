package com.selvavik.hotel.model;

/**
 * One privilege of a member card, shown as a tile in its colour (#RRGGBB).
 */
public class MemberCardPrivilege implements InnModel {
	private String name;
	private String color;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
