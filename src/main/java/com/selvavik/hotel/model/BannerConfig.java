package com.selvavik.hotel.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The banners of each slot ("map", "hoteldetail").
 */
public class BannerConfig implements InnModel {
	private HashMap<String, ArrayList<Banner>> banners = new HashMap<String, ArrayList<Banner>>();

	/** The banners of the slot, or null when it has none. */
	public ArrayList<Banner> getBanners(String slot) {
		return banners.get(slot);
	}
}
