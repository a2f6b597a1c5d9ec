package com.selvavik.hotel.model;

import java.util.ArrayList;

/**
 * A member card's coupons: how many can be used, the coupons, and the lines that explain them.
 */
public class CouponInfo implements InnModel {
	private String count;
	private ArrayList<String> coupons;
	private ArrayList<String> introduces;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ArrayList<String> getCoupons() {
		return coupons;
	}

	public void setCoupons(ArrayList<String> coupons) {
		this.coupons = coupons;
	}

	public ArrayList<String> getIntroduces() {
		return introduces;
	}

	public void setIntroduces(ArrayList<String> introduces) {
		this.introduces = introduces;
	}
}
