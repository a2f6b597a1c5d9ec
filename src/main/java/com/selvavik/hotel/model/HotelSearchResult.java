package com.selvavik.hotel.model;

import com.selvavik.hotel.utility.HotelUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The hotels a search around a point found (the speed search's answer), as the old map and list
 * screens show them: dates, hotels, and the hotel groups ("|"-separated names) they fall into.
 */
public class HotelSearchResult extends Hotels {
	private String title;
	private String type;
	private String groupNames;
	private ArrayList<HotelPromotion> promotions;
	private BannerInfo bannerInfo;

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getGroupNames() {
		return groupNames;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setGroupNames(String groupNames) {
		this.groupNames = groupNames;
	}

	public ArrayList<HotelPromotion> getPromotions() {
		return promotions;
	}

	public BannerInfo getBannerInfo() {
		return bannerInfo;
	}

	public void setBannerInfo(BannerInfo bannerInfo) {
		this.bannerInfo = bannerInfo;
	}

	public String getCheckInDate() {
		return getIn();
	}

	public String getCheckIn() {
		return getIn();
	}

	public String getDate() {
		return getIn();
	}

	public String getCheckOutDate() {
		return getOut();
	}

	public String getCheckOut() {
		return getOut();
	}

	/** The hotels drawn on the map. */
	public ArrayList<Hotel> getPoints() {
		return getHotels();
	}

	public ArrayList<Hotel> getAllHotels() {
		return getHotels();
	}

	/** The hotels of the named group (all hotels for an empty name). */
	public ArrayList<Hotel> getHotelsByGroup(String group) {
		if (group == null || group.length() == 0 || getHotels() == null)
			return getHotels();
		ArrayList<Hotel> list = new ArrayList<Hotel>();
		for (Hotel hotel : getHotels()) {
			if (group.equals(hotel.getHotelGroupName()))
				list.add(hotel);
		}
		return list;
	}

	public ArrayList<Hotel> getFilteredHotels(HashMap<Integer, ArrayList<FunnelOption>> filters) {
		return filterHotels(getHotels(), filters);
	}

	public static ArrayList<Hotel> sortHotels(String sortOrder, ArrayList<Hotel> hotels) {
		return HotelUtils.sortHotels(sortOrder, hotels);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static ArrayList<Hotel> filterHotels(ArrayList<Hotel> hotels, HashMap<Integer, ArrayList<FunnelOption>> filters) {
		return HotelUtils.filterByFunnel(hotels, (HashMap) filters);
	}
}
