/*
 * The record the hotel screens work from: identity, position and distance, contact details, brand,
 * promotion flags, price, score, tags and detail parts taken from HotelDetailResult. Besides plain
 * accessors it offers distance comparisons (nearly, far) and a group id derived through
 * HotelUtils. It also keeps a layer of older accessor names (setId, getId, getNameAlt, hasWifi and
 * others) that read and write the current fields. The fields from cityName to priceList have
 * getters but no setters, so nothing here assigns them and they keep their defaults unless set
 * from outside these methods.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.utility.HotelUtils;

import java.util.ArrayList;

public class Hotel extends BaseModel {
	
	/**
	 * nearly and far compare distances only when both are above zero; zero or less is treated as
	 * unknown.
	 */
	private float  distance;
	private double lnt;
	private double lat;
	private int isFavorite;
	private String hid;
	private String name;
	private String shortName;
	private String phone;
	private String address;
	private String brand;
	private String region;
	/**
	* 飞猪低价标签
	* 只在飞猪体系中保存
	*/
	private String pt;
	/**
	 * 是否参与双十一促销
	 * 1：优惠 0：未参与（不展现）
	 */
	private String sv;
	/**
	 * 房态变更时间（双十一用）
	 */
	private String detailChangeTime;
	
	/**
	 * 酒店总集团名称，用于绑定集团卡（双十一用）
	 */
	private String hotelGroupName;
	
	/**
	 * 酒店设施URL
	 */
	private String sheshiUrl;
	
	public String getSheshiUrl() {
		return sheshiUrl;
	}

	public void setSheshiUrl(String sheshiUrl) {
		this.sheshiUrl = sheshiUrl;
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

	/**
	 * 酒店标队优惠券action
	 */
	private String kflqAct;

	private String rt;
	
	/**
	 * 该酒店所参加的活动的act标识
	 */
	private String act;
	
	private int bd;
	
	/**
	 * 是否可预订行程单显示0显示1不显示
	 */
	private int canBookLine = 0;
	
	/**
	 * 0-正常显示   1- 关闭显示
	 */
	private int status;
	
	private ArrayList<HotelTag> tags;
	
	private String logo;

	private String score;
	
	private String minPrice;
	private String minPriceDesc;
	
	/** 酒店图片信息 */
	private HotelDetailResult.HotelImg hotelImg;
	private HotelDetailResult.HotelShare hotelShare;
	private HotelDetailResult.CommentDetail commentDetail;
	private HotelDetailResult.RoomGroup roomGroup;
	
	public int getCanBookLine() {
		return canBookLine;
	}

	public void setCanBookLine(int canBookLine) {
		this.canBookLine = canBookLine;
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public HotelDetailResult.HotelShare getHotelShare() {
		return hotelShare;
	}

	public void setHotelShare(HotelDetailResult.HotelShare hotelShare) {
		this.hotelShare = hotelShare;
	}

	public HotelDetailResult.HotelImg getHotelImg() {
		return hotelImg;
	}

	public void setHotelImg(HotelDetailResult.HotelImg hotelImg) {
		this.hotelImg = hotelImg;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public HotelDetailResult.CommentDetail getCommentDetail() {
		return commentDetail;
	}

	public void setCommentDetail(HotelDetailResult.CommentDetail commentDetail) {
		this.commentDetail = commentDetail;
	}

	public HotelDetailResult.RoomGroup getRoomGroup() {
		return roomGroup;
	}

	public void setRoomGroup(HotelDetailResult.RoomGroup roomGroup) {
		this.roomGroup = roomGroup;
	}
	
	public String getRt() {
		return rt;
	}

	public void setRt(String rt) {
		this.rt = rt;
	}
	
	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}
	
	public int getBd() {
		return bd;
	}

	public void setBd(int bd) {
		this.bd = bd;
	}
	
	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getKflq_act() {
		return kflqAct;
	}

	public void setKflq_act(String kflqAct) {
		this.kflqAct = kflqAct;
	}

	public String getPt() {
		return pt;
	}

	public void setPt(String pt) {
		this.pt = pt;
	}

	public String getSv() {
		return sv;
	}

	public void setSv(String sv) {
		this.sv = sv;
	}
	
	public ArrayList<HotelTag> getTags() {
		return tags;
	}

	public void setTags(ArrayList<HotelTag> tags) {
		this.tags = tags;
	}

	public String getHid() {
		return hid;
	}
	
	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}
	
	public String getMinPriceDesc() {
		return minPriceDesc;
	}

	public void setMinPriceDesc(String minPriceDesc) {
		this.minPriceDesc = minPriceDesc;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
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

	

	/**
	 * True only when both distances are positive and this one is strictly smaller, e.g. 1.2
	 * against 3.5 gives true while 0 against 3.5 gives false. A null other gives true, unlike far.
	 */
	public boolean nearly(Hotel other) {
		boolean nearly = true;
		if (other != null) {
			if (getDistance() > 0 && other.getDistance() > 0) {
				nearly = getDistance() < other.getDistance();
			} else {
				nearly = false;
			}
		}
		return nearly;
	}

	/**
	 * The reverse of nearly: true only when both distances are positive and this one is strictly
	 * larger. A null other, an unknown distance or equal distances all give false.
	 */
	public boolean far(Hotel other) {
		boolean larger = false;
		if (other != null) {
			if (getDistance() > 0 && other.getDistance() > 0) {
				larger = getDistance() > other.getDistance();
			} else {
				larger = false;
			}
		} else {
			larger = false;
		}
		return larger;
	}

	/**
	 * Null when hid is empty; otherwise whatever HotelUtils.getHotelPrefix returns for this hotel.
	 */
	public String getGroupId() {
		String groupId = null;
		if (!TextUtils.isEmpty(hid)) {
			groupId = HotelUtils.getHotelPrefix(this);
		}
		return groupId;
	}

	/** 列表中酒店的标签 ({colour, content}) */
	public static class HotelTag implements java.io.Serializable {
		private String colour;
		private String content;

		public String getColour() {
			return colour;
		}

		public void setColour(String colour) {
			this.colour = colour;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	private TuanInfo tuanInfo;

	public TuanInfo getTuanInfo() {
		return tuanInfo;
	}

	public void setTuanInfo(TuanInfo tuanInfo) {
		this.tuanInfo = tuanInfo;
	}

	/** The old screens' names for the hotel id and position. */
	public void setId(String id) {
		setHid(id);
	}

	public void setLatitude(double latitude) {
		setLat(latitude);
	}

	public void setLongitude(double longitude) {
		setLnt(longitude);
	}

	/** The stay the old detail screen shows rooms for. */
	private String checkIn;
	private String checkOut;
	/** The old detail screen's rooms and the map-range flag it sets. */
	private RoomList roomList;
	private boolean inMapRange;

	public String getCheckIn() {
		return checkIn;
	}

	public void setCheckIn(String checkIn) {
		this.checkIn = checkIn;
	}

	public String getCheckOut() {
		return checkOut;
	}

	public void setCheckOut(String checkOut) {
		this.checkOut = checkOut;
	}

	public RoomList getRoomList() {
		return roomList;
	}

	public void setRoomList(RoomList roomList) {
		this.roomList = roomList;
	}

	public void setInMapRange(boolean inMapRange) {
		this.inMapRange = inMapRange;
	}

	// The old screens' names for the hotel key, name, photos and services.
	/** The key as a number; 0 when it is not one. */
	public int getId() {
		// Catching Exception also covers a null hid, for which parseInt throws, and a value
		// outside int range such as "3000000000"; both give 0.
		try {
			return Integer.parseInt(hid);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Compares only hid under TextUtils.equals, so two hotels that both have a null hid count as
	 * the same. A null other gives false.
	 */
	public boolean isSameHotel(Hotel other) {
		return other != null && TextUtils.equals(hid, other.hid);
	}

	/**
	 * True only for the value 1; any other number is not a favorite.
	 */
	public boolean isFavorite() {
		return isFavorite == 1;
	}

	public String getNameAlt() {
		return shortName;
	}

	/**
	 * Null when no image info is set; otherwise the list held by hotelImg.
	 */
	public ArrayList<HotelDetailResult.HotelImgItem> getPhotos() {
		return hotelImg != null ? hotelImg.getHotelImgs() : null;
	}

	/** 1 when the service codes hold wifi ("wf"), parking ("pk") or a subway ("sw"), else 0. */
	public int hasWifi() {
		// A plain substring test on sv, so the code may appear anywhere in the text; a null sv
		// gives 0. hasPark and hasSubway work the same way with "pk" and "sw".
		return sv != null && sv.contains("wf") ? 1 : 0;
	}

	public int hasPark() {
		return sv != null && sv.contains("pk") ? 1 : 0;
	}

	public int hasSubway() {
		return sv != null && sv.contains("sw") ? 1 : 0;
	}

	/**
	 * When share info exists, whatever its WeChat text getter returns is used, even null. Only a
	 * missing hotelShare falls back to the hotel name. getShareSummary falls back to the address
	 * in the same way.
	 */
	public String getShareTitle() {
		return hotelShare != null ? hotelShare.getWeixin() : name;
	}

	public String getShareSummary() {
		return hotelShare != null ? hotelShare.getWeixintitle() : address;
	}

	/**
	 * Null when there is no share info, since no fallback link exists.
	 */
	public String getShareUrl() {
		return hotelShare != null ? hotelShare.getWeixinurl() : null;
	}

	/** Fields of the old hotel record that the current server does not send. */
	private String cityName;
	private String districtName;
	private String cityId;
	private String supplierId;
	private String channelId;
	private int verified;
	private String telAlt;
	private String wapUrl;
	private ArrayList<HotelPromotion> promotions;
	private ArrayList<HotelDetailResult.RoomPrice> priceList;

	public String getCityName() {
		return cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public String getCityId() {
		return cityId;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public String getChannelId() {
		return channelId;
	}

	public int getVerified() {
		return verified;
	}

	public String getTelAlt() {
		return telAlt;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public ArrayList<HotelPromotion> getPromotions() {
		return promotions;
	}

	/** The part-time room's prices. */
	public ArrayList<HotelDetailResult.RoomPrice> getPriceList() {
		return priceList;
	}

	/**
	 * False for a null or empty list.
	 */
	public boolean hasPrice() {
		return priceList != null && !priceList.isEmpty();
	}
}
