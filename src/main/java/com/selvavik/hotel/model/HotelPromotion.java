package com.selvavik.hotel.model;

/**
 * 优惠活动: a campaign shown in the promotion bar and in the promotions list.
 */
public class HotelPromotion implements InnModel {
	private String id;
	private String title;
	private String picUrl;
	private String target;
	private int type;
	private String iconUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	/** Where the promotion points the map, read from its target's query by init(). */
	private double latitude;
	private double longitude;
	private String hotelIds;

	/** Reads lat, lnt and hotelIds (comma-separated chain keys) from the target's query. */
	public void init() {
		if (target == null || target.indexOf('?') < 0)
			return;
		for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0)
				continue;
			String key = pair.substring(0, eq);
			String value = pair.substring(eq + 1);
			try {
				if (key.equals("lat"))
					latitude = Double.parseDouble(value);
				else if (key.equals("lnt"))
					longitude = Double.parseDouble(value);
				else if (key.equals("hotelIds"))
					hotelIds = value;
			} catch (NumberFormatException e) {
			}
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getHotelIds() {
		return hotelIds;
	}
}
