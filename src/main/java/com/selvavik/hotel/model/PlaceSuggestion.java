package com.selvavik.hotel.model;

/**
 * The places found for a keyword; status 1 when the search went through.
 */
public class PlaceSuggestion {

	private final String keyword;
	private final int status;
	private final java.util.ArrayList<BusinessItem> places;

	public PlaceSuggestion(String keyword, int status, java.util.ArrayList<BusinessItem> places) {
		this.keyword = keyword;
		this.status = status;
		this.places = places;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getStatus() {
		return status;
	}

	public java.util.ArrayList<BusinessItem> getPlaces() {
		return places;
	}
}
