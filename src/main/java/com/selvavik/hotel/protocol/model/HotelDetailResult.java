package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.SixForFive.ActivityTag;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.InnModel;
import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.model.TagModel;

import java.util.ArrayList;

/**
 * 酒店详情接口的结果: detail (酒店信息), roomGroup (房态) 和 grab (需要客户端抓取的请求).
 */
public class HotelDetailResult extends BaseModel {

	private ArrayList<ActionParam> grab;
	private HotelInfo detail;
	private RoomGroup roomGroup;

	public ArrayList<ActionParam> getGrab() {
		return grab;
	}

	public void setGrab(ArrayList<ActionParam> grab) {
		this.grab = grab;
	}

	public HotelInfo getDetail() {
		return detail;
	}

	public void setDetail(HotelInfo detail) {
		this.detail = detail;
	}

	public RoomGroup getRoomGroup() {
		return roomGroup;
	}

	public void setRoomGroup(RoomGroup roomGroup) {
		this.roomGroup = roomGroup;
	}

	/**
	 * HotelDetailParser builds this from detailStatus.detail. It then overwrites status and
	 * detailChangeTime with the values from detailStatus itself, so anything under those names inside
	 * detail is lost.
	 */
	public static class HotelInfo implements InnModel{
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
		private HotelShare share;
		private HotelImg hotelImg;
		private CommentDetail commentDetail;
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
		public HotelShare getShare() {
			return share;
		}
		public void setShare(HotelShare share) {
			this.share = share;
		}
		public HotelImg getHotelImg() {
			return hotelImg;
		}
		public void setHotelImg(HotelImg hotelImg) {
			this.hotelImg = hotelImg;
		}
		public String getService() {
			return service;
		}
		public void setService(String service) {
			this.service = service;
		}
		public CommentDetail getCommentDetail() {
			return commentDetail;
		}
		public void setCommentDetail(CommentDetail commentDetail) {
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

	/**
	 * Inside favorableRooms, HotelDetailParser rewrites entries. roomName becomes the parent room's
	 * name, favRoomName takes the entry's own name, and booking falls back to the first of bookings.
	 */
	public static class Room implements InnModel {

	    private String roomName;
	    private String roomImg;
	    /**
	     * Filled by HotelDetailParser only for rooms inside a parent's favorableRooms. Otherwise it
	     * holds whatever the JSON gave.
	     */
	    private String favRoomName;
	    private String tehuiImgUrl;
	    private RoomBooking booking;
	    private RoomPrice roomPrice;
	    private ArrayList<Room> favorableRooms;
	    private RoomDescription description;
	    private ArrayList<RoomBooking> bookings;
	    private boolean favorable;
    
		/**
		 * These accessors for favorable are named fode, so renaming them can change which JSON key
		 * fastjson binds to the field.
		 */
		public boolean isFode() {
			return favorable;
		}

		public void setFode(boolean favorable) {
			this.favorable = favorable;
		}

		public ArrayList<RoomBooking> getBookings() {
	        return bookings;
	    }

	    public void setBookings(ArrayList<RoomBooking> bookings) {
	        this.bookings = bookings;
	    }

	    public String getTehuiImgUrl() {
	        return tehuiImgUrl;
	    }

	    public void setTehuiImgUrl(String tehuiImgUrl) {
	        this.tehuiImgUrl = tehuiImgUrl;
	    }

	    public RoomPrice getRoomPrice() {
	        return roomPrice;
	    }

	    public void setRoomPrice(RoomPrice roomPrice) {
	        this.roomPrice = roomPrice;
	    }

	    public String getFavRoomName() {
	        return favRoomName;
	    }

	    public void setFavRoomName(String favRoomName) {
	        this.favRoomName = favRoomName;
	    }

	    public RoomDescription getDescription() {
	        return description;
	    }

	    public void setDescription(RoomDescription description) {
	        this.description = description;
	    }

	    public ArrayList<Room> getFavorableRooms() {
	        return favorableRooms;
	    }

	    public void setFavorableRooms(ArrayList<Room> favorableRooms) {
	        this.favorableRooms = favorableRooms;
	    }

	    public String getRoomName() {
	        return roomName;
	    }

	    public void setRoomName(String roomName) {
	        this.roomName = roomName;
	    }

	    public String getRoomImg() {
	        return roomImg;
	    }

	    public void setRoomImg(String roomImg) {
	        this.roomImg = roomImg;
	    }

	    /**
	     * May be null. Only favorable rooms get the fallback from bookings.
	     */
	    public RoomBooking getBooking() {
	        return booking;
	    }

	    public void setBooking(RoomBooking booking) {
	        this.booking = booking;
	    }

	}

	/**
	 * One bookable offer of a room. HotelDetailParser copies the first entry of a Room's bookings into
	 * that Room's booking when booking is missing.
	 */
	public static class RoomBooking implements InnModel {

	    /**
	     * status and bookingType are primitives, so a missing key reads as 0.
	     */
	    private int status;
	    private String ratePlanId;
	    private int bookingType;
	    private String roomId;
	    private RoomPrice roomPrice;
	    private String button;
	    private ArrayList<KeyValueModel> tels;
	    private String priceGrade;
	    /**
	     * isAgreement and priceType are kept as strings, not booleans or enums, so compare them as
	     * text.
	     */
	    private String isAgreement;
	    private String priceType;
    
	    public String getPriceType() {
	        return priceType;
	    }

	    public void setPriceType(String priceType) {
	        this.priceType = priceType;
	    }

	    public String getIsAgreement() {
	        return isAgreement;
	    }

	    public void setIsAgreement(String isAgreement) {
	        this.isAgreement = isAgreement;
	    }

	    public String getPriceGrade() {
	        return priceGrade;
	    }

	    public void setPriceGrade(String priceGrade) {
	        this.priceGrade = priceGrade;
	    }

	    public ArrayList<KeyValueModel> getTels() {
	        return tels;
	    }

	    public void setTels(ArrayList<KeyValueModel> tels) {
	        this.tels = tels;
	    }

	    public String getButton() {
	        return button;
	    }

	    public void setButton(String button) {
	        this.button = button;
	    }

	    public int getStatus() {
	        return status;
	    }

	    public void setStatus(int status) {
	        this.status = status;
	    }

	    public String getRoomId() {
	        return roomId;
	    }

	    public void setRoomId(String roomId) {
	        this.roomId = roomId;
	    }

	    public String getRatePlanId() {
	        return ratePlanId;
	    }

	    public void setRatePlanId(String ratePlanId) {
	        this.ratePlanId = ratePlanId;
	    }

	    public int getBookingType() {
	        return bookingType;
	    }

	    public void setBookingType(int bookingType) {
	        this.bookingType = bookingType;
	    }

	    public RoomPrice getRoomPrice() {
	        return roomPrice;
	    }

	    public void setRoomPrice(RoomPrice roomPrice) {
	        this.roomPrice = roomPrice;
	    }
	}

	/**
	 * Description block of a room. Every field is filled only from the response JSON.
	 */
	public static class RoomDescription implements InnModel {

	    private String basicInfo;
    
	    /**
	     * backCash and enableOrderNum are held as String, and no numeric parsing happens here.
	     */
	    private String backCash;
    
	    private String paymentType;
    
	    private String roomNumDesc;
	    /**
	     * tags and roomtags are separate lists of TagModel, each bound to its own key.
	     */
	    private ArrayList<TagModel> tags;
	    private ArrayList<TagModel> roomtags;
	    private String roomTips;
	    private String enableOrderNum;
	    /**
	     * The lowercase "t" in the accessor names decides the bound key, "activitytag".
	     */
	    private ActivityTag activitytag;
    
    
	    public ActivityTag getActivitytag() {
			return activitytag;
		}

		public void setActivitytag(ActivityTag activitytag) {
			this.activitytag = activitytag;
		}

		public String getEnableOrderNum() {
	        return enableOrderNum;
	    }

	    public void setEnableOrderNum(String enableOrderNum) {
	        this.enableOrderNum = enableOrderNum;
	    }

	    public String getRoomTips() {
	        return roomTips;
	    }

	    public void setRoomTips(String roomTips) {
	        this.roomTips = roomTips;
	    }

	    public ArrayList<TagModel> getTags() {
	        return tags;
	    }

	    public void setTags(ArrayList<TagModel> tags) {
	        this.tags = tags;
	    }
    
	    public String getBasicInfo() {
	        return basicInfo;
	    }

	    public void setBasicInfo(String basicInfo) {
	        this.basicInfo = basicInfo;
	    }

	    public String getRoomNumDesc() {
	        return roomNumDesc;
	    }

	    public void setRoomNumDesc(String roomNumDesc) {
	        this.roomNumDesc = roomNumDesc;
	    }
    
    
	    public String getPaymentType() {
	        return paymentType;
	    }

	    public void setPaymentType(String paymentType) {
	        this.paymentType = paymentType;
	    }


	    public String getBackCash() {
	        return backCash;
	    }

	    public void setBackCash(String backCash) {
	        this.backCash = backCash;
	    }

		public ArrayList<TagModel> getRoomtags() {
			return roomtags;
		}

		public void setRoomtags(ArrayList<TagModel> roomtags) {
			this.roomtags = roomtags;
		}

	}

	/** 房态: 普通房型 hdRooms 和星级房型 starHdRooms; dataStatus 2 = 数据不完整 */
	public static class RoomGroup implements InnModel {
		private ArrayList<Room> hdRooms;
		private ArrayList<Room> starHdRooms;
		private int dataStatus;
		private String roomStatusChangeTime;
		private String checkIn;
		private String checkOut;
		/** 最低价的显示文字和房态标记, 用来更新列表和地图上的酒店 */
		private String mpd;
		private int status;

		public ArrayList<Room> getHdRooms() {
			return hdRooms;
		}

		public void setHdRooms(ArrayList<Room> hdRooms) {
			this.hdRooms = hdRooms;
		}

		public ArrayList<Room> getStarHdRooms() {
			return starHdRooms;
		}

		public void setStarHdRooms(ArrayList<Room> starHdRooms) {
			this.starHdRooms = starHdRooms;
		}

		public int getDataStatus() {
			return dataStatus;
		}

		public void setDataStatus(int dataStatus) {
			this.dataStatus = dataStatus;
		}

		public String getRoomStatusChangeTime() {
			return roomStatusChangeTime;
		}

		public void setRoomStatusChangeTime(String roomStatusChangeTime) {
			this.roomStatusChangeTime = roomStatusChangeTime;
		}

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

		public String getMpd() {
			return mpd;
		}

		public void setMpd(String mpd) {
			this.mpd = mpd;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}

	/** 房价 */
	public static class RoomPrice implements InnModel {
		private String price;
		private String priceDesc;
		private String priceSuffix;
		private String symbol;
		private String unit;
		private String timeText;
		private String priceMarket;
		private String member;
		private ArrayList<MemberPrice> memberPrices;

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPriceDesc() {
			return priceDesc;
		}

		public void setPriceDesc(String priceDesc) {
			this.priceDesc = priceDesc;
		}

		public String getPriceSuffix() {
			return priceSuffix;
		}

		public void setPriceSuffix(String priceSuffix) {
			this.priceSuffix = priceSuffix;
		}

		public String getSymbol() {
			return symbol;
		}

		public void setSymbol(String symbol) {
			this.symbol = symbol;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public String getTimeText() {
			return timeText;
		}

		public void setTimeText(String timeText) {
			this.timeText = timeText;
		}

		public String getPriceMarket() {
			return priceMarket;
		}

		public void setPriceMarket(String priceMarket) {
			this.priceMarket = priceMarket;
		}

		public String getMember() {
			return member;
		}

		public void setMember(String member) {
			this.member = member;
		}

		public ArrayList<MemberPrice> getMemberPrices() {
			return memberPrices;
		}

		public void setMemberPrices(ArrayList<MemberPrice> memberPrices) {
			this.memberPrices = memberPrices;
		}
	}

	/** 其他会员等级的价格 */
	public static class MemberPrice implements InnModel {
		private String member;
		private String price;

		public String getMember() {
			return member;
		}

		public void setMember(String member) {
			this.member = member;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}

	/** 酒店图片 */
	public static class HotelImg implements InnModel {
		private ArrayList<HotelImgItem> hotelImgs;

		public ArrayList<HotelImgItem> getHotelImgs() {
			return hotelImgs;
		}

		public void setHotelImgs(ArrayList<HotelImgItem> hotelImgs) {
			this.hotelImgs = hotelImgs;
		}
	}

	/** 一张酒店图片 */
	public static class HotelImgItem implements InnModel {
		private String url;
		private String type;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/** 分享内容 */
	public static class HotelShare implements InnModel {
		private String weixin;
		private String weixintitle;
		private String weixinurl;
		private String weiboMessage;

		public String getWeixin() {
			return weixin;
		}

		public void setWeixin(String weixin) {
			this.weixin = weixin;
		}

		public String getWeixintitle() {
			return weixintitle;
		}

		public void setWeixintitle(String weixintitle) {
			this.weixintitle = weixintitle;
		}

		public String getWeixinurl() {
			return weixinurl;
		}

		public void setWeixinurl(String weixinurl) {
			this.weixinurl = weixinurl;
		}

		public String getWeiboMessage() {
			return weiboMessage;
		}

		public void setWeiboMessage(String weiboMessage) {
			this.weiboMessage = weiboMessage;
		}
	}

	/** 点评概要 */
	public static class CommentDetail implements InnModel {
		private String commentNum;

		public String getCommentNum() {
			return commentNum;
		}

		public void setCommentNum(String commentNum) {
			this.commentNum = commentNum;
		}
	}
}
