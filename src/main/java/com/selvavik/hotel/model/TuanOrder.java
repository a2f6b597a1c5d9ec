package com.selvavik.hotel.model;

/**
 * A 团购 (group-buy) order: the deal, its channel and the hotel where it is used.
 */
public class TuanOrder implements InnModel {
	private String title;
	private String price;
	private String count;
	private String logoUrl;
	private String manageUrl;
	private String channelName;
	private String channelPhone;
	private String hotelId;
	private String hotelName;
	private String hotelPhone;
	private String hotelAddress;
	private double latitude;
	private double longitude;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getCount() { return count; }
	public void setCount(String count) { this.count = count; }
	public String getLogoUrl() { return logoUrl; }
	public void setLogoUrl(String logoUrl) { this.logoUrl = logoUrl; }
	public String getManageUrl() { return manageUrl; }
	public void setManageUrl(String manageUrl) { this.manageUrl = manageUrl; }
	public String getChannelName() { return channelName; }
	public void setChannelName(String channelName) { this.channelName = channelName; }
	public String getChannelPhone() { return channelPhone; }
	public void setChannelPhone(String channelPhone) { this.channelPhone = channelPhone; }
	public String getHotelId() { return hotelId; }
	public void setHotelId(String hotelId) { this.hotelId = hotelId; }
	public String getHotelName() { return hotelName; }
	public void setHotelName(String hotelName) { this.hotelName = hotelName; }
	public String getHotelPhone() { return hotelPhone; }
	public void setHotelPhone(String hotelPhone) { this.hotelPhone = hotelPhone; }
	public String getHotelAddress() { return hotelAddress; }
	public void setHotelAddress(String hotelAddress) { this.hotelAddress = hotelAddress; }
	public double getLatitude() { return latitude; }
	public void setLatitude(double latitude) { this.latitude = latitude; }
	public double getLongitude() { return longitude; }
	public void setLongitude(double longitude) { this.longitude = longitude; }
}
