package com.selvavik.hotel.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A city's places: the hot places, and the areas with the places in each.
 */
public class PlaceSearchResult {

	private final ArrayList<BusinessItem> hotPlaces = new ArrayList<BusinessItem>();
	private final HashMap<BusinessItem, ArrayList<BusinessItem>> trafficMap = new HashMap<BusinessItem, ArrayList<BusinessItem>>();

	public ArrayList<BusinessItem> getHotPlaces() {
		return hotPlaces;
	}

	public HashMap<BusinessItem, ArrayList<BusinessItem>> getTrafficMap() {
		return trafficMap;
	}
}
