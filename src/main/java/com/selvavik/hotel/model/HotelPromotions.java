package com.selvavik.hotel.model;

import java.util.ArrayList;

/**
 * A hotel's 优惠 (promotion cards) with the list title, handed to HotelPromotionsActivity.
 */
public class HotelPromotions implements InnModel {
	private String title;
	private ArrayList<HotelPromotion> promotions;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<HotelPromotion> getPromotions() {
		return promotions;
	}

	public void setPromotions(ArrayList<HotelPromotion> promotions) {
		this.promotions = promotions;
	}
}
