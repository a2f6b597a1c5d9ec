package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

/**
 * HotelDetailParser builds this from detailStatus.detail. It then overwrites status and
 * detailChangeTime with the values from detailStatus itself, so anything under those names inside
 * detail is lost.
 */
public class HotelDetailResult$HotelInfo implements InnModel{
	private String hid;
	private int isFavorite;
	private String fullName;
	private String shortName;
	private String address;
	private String region;
	private String group;
	/**
	 * As primitives, lat and lnt stay 0 when the JSON leaves them out.
	 */
	private double lat;
	private double lnt;
	private String phone;
    /**
     * Comes from detailStatus, not from detail, and may be null when that key is absent.
     */
    private String detailChangeTime;
	private String service;
	private String hotelGroupName;
	private HotelDetailResult$HotelShare share;
	private HotelDetailResult$HotelImg hotelImg;
	private HotelDetailResult$CommentDetail commentDetail;
	/**
	 * Comes from detailStatus.status through getIntValue, so a missing key gives 0.
	 */
	private int status;
	private String logo;
    private String sheshiUrl;
	
	
	public String getSheshiUrl() {
		return sheshiUrl;
	}
	public void setSheshiUrl(String sheshiUrl) {
		this.sheshiUrl = sheshiUrl;
	}
	
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
    public String getHotelGroupName() {
		return hotelGroupName;
	}
	public void setHotelGroupName(String hotelGroupName) {
		this.hotelGroupName = hotelGroupName;
	}
	public String getDetailChangeTime() {
        return detailChangeTime;
    }
    public void setDetailChangeTime(String detailChangeTime) {
        this.detailChangeTime = detailChangeTime;
    }
	public HotelDetailResult$HotelShare getShare() {
		return share;
	}
	public void setShare(HotelDetailResult$HotelShare share) {
		this.share = share;
	}
	public HotelDetailResult$HotelImg getHotelImg() {
		return hotelImg;
	}
	public void setHotelImg(HotelDetailResult$HotelImg hotelImg) {
		this.hotelImg = hotelImg;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public HotelDetailResult$CommentDetail getCommentDetail() {
		return commentDetail;
	}
	public void setCommentDetail(HotelDetailResult$CommentDetail commentDetail) {
		this.commentDetail = commentDetail;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public int getIsFavorite() {
		return isFavorite;
	}
	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLnt() {
		return lnt;
	}
	public void setLnt(double lnt) {
		this.lnt = lnt;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
}
