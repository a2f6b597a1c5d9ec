package com.selvavik.hotel.model;

import java.util.ArrayList;

/**
 * The brand deals of a city (/hotel/v1/brandpromotion): the header's promotions and the list of
 * deals.
 */
public class CheapHotelsInfo extends BaseModel {
	private String cityName;
	private ArrayList<BrandPromotionItem> promotions;
	private ArrayList<BrandPromotionItem> hotels;
	private long cachedTime;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public ArrayList<BrandPromotionItem> getPromotions() {
		return promotions;
	}

	public void setPromotions(ArrayList<BrandPromotionItem> promotions) {
		this.promotions = promotions;
	}

	public ArrayList<BrandPromotionItem> getHotels() {
		return hotels;
	}

	public void setHotels(ArrayList<BrandPromotionItem> hotels) {
		this.hotels = hotels;
	}

	public long getCachedTime() {
		return cachedTime;
	}

	public void setCachedTime(long cachedTime) {
		this.cachedTime = cachedTime;
	}
}
