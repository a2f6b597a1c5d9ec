/*
 * Represents one hotel booking: hotel, room, dates, guests, prices, status, payment, the delete
 * and cancel flags, and the form data used when creating the order. An Order is built empty, from
 * a Hotel with only the hotel and its dates, or from a server JSON object through fromJson, which
 * reads a fixed set of keys. bookingType chooses the request action names for query, cancel and
 * create, and the payStatus in payInfo decides isPayed. clone gives a shallow copy, so lists, maps
 * and nested objects stay shared between the copies.
 */
package com.selvavik.hotel.model;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class Order extends BaseModel implements Cloneable {

	/**
	 * isConfigOrder counts both BOOKTYPE_CONFIG and BOOKTYPE_CONFIG_LOGINLESS as config orders,
	 * while the action methods treat only BOOKTYPE_CONFIG as the non-loginless case.
	 */
	public static final int BOOKTYPE_API = 1;
	public static final int BOOKTYPE_CONFIG = 0;
	public static final int BOOKTYPE_CONFIG_LOGINLESS = 2;
	
	private boolean localOrder;
	
	 /**
	  * Prices are kept as strings, the same way fromJson reads totalPrice with getString; no
	  * arithmetic is done on them in this class.
	  */
	 private String oriTotalPrice;
	 
	 private int hasComment; 

    
    private Share share;
	
	/**
	 * 支付模式
	 */
	private String payMode;

	/**
	 * Leaves every field at its default: bookingType 0 (BOOKTYPE_CONFIG), person and roomNum 1,
	 * roomMaxNum 3, other numbers 0 and references null.
	 */
	public Order() {
	}

	/** The stay at a hotel, as the old detail screen starts it: the hotel and its dates. */
	public Order(Hotel hotel) {
		// Only hid, name and the two dates come from the Hotel; a null hotel throws
		// NullPointerException here.
		setHid(hotel.getHid());
		setHotelName(hotel.getName());
		setCheckIn(hotel.getCheckIn());
		setCheckOut(hotel.getCheckOut());
	}
	
	/**
	 * 预订类型，见BOOKTYPE_*
	 */
	private int bookingType;
	
	/**
	 * 时间格式
	 */
	public static final String CREATETIMEFORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * 创建时间
	 */
	private String createTime;
	
	/**
	 * 房型名称
	 */
	private String roomTypeName;
	
	/**
	 * 主键Id
	 */
	private String orderId;
	/**
	 * 外部订单Id
	 */
	private String outOid;
	/**
	 * 状态
	 */
	private int status;
	/**
	 * 状态描述
	 */
	private String statusDesc;
	/**
	 * 酒店Id
	 */
	private String hid;
	/**
	 * 房型Id
	 */
	private String roomType;
	
	/**
	 * 价格Id
	 */
	private String ratePlanId;
	/**
	 * 入住日期
	 */
	private String checkIn;
	/**
	 * 离店日期
	 */
	private String checkOut;
    // 入住日期
    private String checkInDesc;
    // 离店日期
    private String checkOutDesc;
	/**
	 * 入住人数
	 */
	private int person = 1;
	/**
	 * 客户姓名
	 */
	private String guestName;
	/**
	 * 客户手机
	 */
	private String guestPhone;
	/**
	 * 酒店名称
	 */
	private String hotelName;
	/**
	 * 预定套餐或房型的总价格
	 */
	private String totalPrice;
	
	private String tips;
	
	private String fnPrice;
	/**
	 * 预定的间数
	 */
	private int roomNum = 1;
	/**
	 * 会员等级
	 */
	private String userRank;
	private String internalRoomType;
    // 支付信息
    private Order.PayInfo payInfo;

	/**
	 * 使用的饭票
	 */
	private Coupon couponEngine;
	
	private OrderComment comments;
    private String headColor;
    boolean useCoin;
    private int payCoin;
    private int getCoin;
    
    private String statusTipDesc;
    
    private int canDel;
    private String delDesc;
    
    private int canCancel;
    private String cancelDesc;
    
    private int cangetwxmoney;
 
    public int getHasComment() {
		return hasComment;
	}

	public void setHasComment(int hasComment) {
		this.hasComment = hasComment;
	}

	public int getCangetwxmoney() {
		return cangetwxmoney;
	}

	public void setCangetwxmoney(int cangetwxmoney) {
		this.cangetwxmoney = cangetwxmoney;
	}

	public String getStatusTipDesc() {
		return statusTipDesc;
	}

	public void setStatusTipDesc(String statusTipDesc) {
		this.statusTipDesc = statusTipDesc;
	}

	public int getGetCoin() {
		return getCoin;
	}

	public void setGetCoin(int getCoin) {
		this.getCoin = getCoin;
	}

	public int getPayCoin() {
		return payCoin;
	}

	public void setPayCoin(int payCoin) {
		this.payCoin = payCoin;
	}

	public boolean isUseCoin() {
		return useCoin;
	}

	public void setUseCoin(boolean useCoin) {
		this.useCoin = useCoin;
	}

	public int getCanCancel() {
		return canCancel;
	}

	public void setCanCancel(int canCancel) {
		this.canCancel = canCancel;
	}

	public String getCancelDesc() {
		return cancelDesc;
	}

	public void setCancelDesc(String cancelDesc) {
		this.cancelDesc = cancelDesc;
	}

	public Share getShare() {
		return share;
	}

	public void setShare(Share share) {
		this.share = share;
	}

	public String getFnPrice() {
		return fnPrice;
	}

	public void setFnPrice(String fnPrice) {
		this.fnPrice = fnPrice;
	}

	public Order.PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(Order.PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public String getCheckInDesc() {
		return checkInDesc;
	}

	public void setCheckInDesc(String checkInDesc) {
		this.checkInDesc = checkInDesc;
	}

	public String getCheckOutDesc() {
		return checkOutDesc;
	}

	public void setCheckOutDesc(String checkOutDesc) {
		this.checkOutDesc = checkOutDesc;
	}

	public String getInternalRoomType() {
		return internalRoomType;
	}

	public void setInternalRoomType(String internalRoomType) {
		this.internalRoomType = internalRoomType;
	}

	public String getOriTotalPrice() {
		return oriTotalPrice;
	}

	public void setOriTotalPrice(String oriTotalPrice) {
		this.oriTotalPrice = oriTotalPrice;
	}

	public OrderComment getComments() {
        return comments;
    }

    public void setComments(OrderComment comments) {
        this.comments = comments;
    }

    public String getHeadColor() {
        return headColor;
    }

    public void setHeadColor(String headColor) {
        this.headColor = headColor;
    }
	
	/**
     * 此单是否能删除
     */
    public int getCanDel() {
        return canDel;
    }
    public void setCanDel(int canDel) {
        this.canDel = canDel;
    }
    /**
     *  对于不能删除 的状态提示
     */
    public String getDelDesc() {
        return delDesc;
    }
    public void setDelDesc(String delDesc) {
        this.delDesc = delDesc;
    }

	public String getPayMode() {
		return payMode;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public boolean isLocalOrder() {
		return localOrder;
	}

	public void setLocalOrder(boolean localOrder) {
		this.localOrder = localOrder;
	}

	/**
	 * 入住人
	 */
	private HashMap<String,Object> webOrderInfo;
	
	/**
	 * 可选数据,如发票,配送方式等
	 */
	private ArrayList<KeyValueModel> choiceData;
	

	/**
	 * 预订流程动态表单组，多组<br>
	 * 每一组有多个表单项，每一项有多个配置
	 */
	private ArrayList<OrderFormItem.OrderFormItemGroup> weborderForms;

	public String getRatePlanId() {
		return ratePlanId;
	}

	public void setRatePlanId(String ratePlanId) {
		this.ratePlanId = ratePlanId;
	}

	public ArrayList<KeyValueModel> getChoiceData() {
		return choiceData;
	}

	public void setChoiceData(ArrayList<KeyValueModel> choiceData) {
		this.choiceData = choiceData;
	}
	/**
	 * Returns the live map. A clone made with clone() holds the same map, so a change through
	 * either order shows in both.
	 */
	public HashMap<String, Object> getWebOrderInfo() {
		return webOrderInfo;
	}

	public void setWebOrderInfo(HashMap<String, Object> webOrderInfo) {
		this.webOrderInfo = webOrderInfo;
	}

	public String getOutOid() {
		return outOid;
	}

	public void setOutOid(String outOid) {
		this.outOid = outOid;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	private String tel400;
	
	public String getTel400() {
        return tel400;
    }

    public void setTel400(String tel400) {
        this.tel400 = tel400;
    }

    public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}


	/***
	 * 实际入住人的手机号，在实名制的时候使用
	 */
	private String realCheckPhone;
	/***
	 * 实际入住人的姓名，在实名制的时候使用
	 */
	private String realCheckName;

	/***
	 * 实际入住人的手机号，在实名制的时候使用
	 * @return
	 */
	public String getRealCheckPhone() {
		return realCheckPhone;
	}

	/***
	 * 实际入住人的手机号，在实名制的时候使用
	 */
	public void setRealCheckPhone(String realCheckPhone) {
		this.realCheckPhone = realCheckPhone;
	}


	/***
	 * 实际入住人的姓名，在实名制的时候使用
	 * @return
	 */
	public String getRealCheckName() {
		return realCheckName;
	}

	/***
	 * 实际入住人的姓名，在实名制的时候使用
	 */
	public void setRealCheckName(String realCheckName) {
		this.realCheckName = realCheckName;
	}

	public ArrayList<OrderFormItem.OrderFormItemGroup> getOrderFormItemGroups() {
		return orderFormItemGroups;
	}

	public void setOrderFormItemGroups(
			ArrayList<OrderFormItem.OrderFormItemGroup> orderFormItemGroups) {
		this.orderFormItemGroups = orderFormItemGroups;
	}

	/**
	 * Separate from weborderForms, although both hold OrderFormItemGroup lists; setting one leaves
	 * the other untouched.
	 */
	private ArrayList<OrderFormItem.OrderFormItemGroup> orderFormItemGroups;

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	/** The guarantee form's card data (JSON with the encrypted "creditcard"), sent when the order is created. */
	private String vouchData;

	public String getVouchData() {
		return vouchData;
	}

	public void setVouchData(String vouchData) {
		this.vouchData = vouchData;
	}

	/** The guest's ID card, taken from the user by the older order form. */
	private String identity;

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getChannelDesc() {
		return channelDesc;
	}

	public void setChannelDesc(String channelDesc) {
		this.channelDesc = channelDesc;
	}

	/**
	 * 分销渠道简称
	 */
	private String channelDesc;

	/**
	 * 是否为代码配置的订单
	 * @return
	 */
	public boolean isConfigOrder()
	{
		// Example: bookingType 2 counts as a config order here, yet getQueryAction,
		// getCancelAction and getCreateAction give it the loginless names, because they only test
		// for 0.
		return bookingType == BOOKTYPE_CONFIG || bookingType == BOOKTYPE_CONFIG_LOGINLESS;
	}
	/**
	 * 查询订单的网络请求
	 * @return
	 */
	public String getQueryAction() {
		// Any value other than BOOKTYPE_CONFIG picks the loginless action: this includes
		// BOOKTYPE_API (1), BOOKTYPE_CONFIG_LOGINLESS (2) and unlisted values. Cancel and create
		// below split the same way.
		return bookingType == Order.BOOKTYPE_CONFIG ? "query_order":"query_order_loginless";
	}

	/**
	 * 取消订单的网络请求
	 * @return
	 */
	public String getCancelAction() {
		return bookingType == Order.BOOKTYPE_CONFIG? "cancel_order":"cancel_order_loginless";
	}

	/**
	 * 创建订单的网络请求
	 * @return
	 */
	public String getCreateAction() {
		return bookingType == Order.BOOKTYPE_CONFIG? "create_order":"create_order_loginless";
	}
	public int getBookingType() {
		return bookingType;
	}

	public void setBookingType(int bookingType) {
		this.bookingType = bookingType;
	}
	/**
	 * 最大入住房间数
	 */
	private int roomMaxNum = 3;
	/**
	 * 是否有固定的会员的用户名和密码，1--固定，0---不固定
	 */
	private int ifCustomer;

	public int getRoomMaxNum() {
		return roomMaxNum;
	}

	public void setRoomMaxNum(int roomMaxNum) {
		this.roomMaxNum = roomMaxNum;
	}

	public int getIfCustomer() {
		return ifCustomer;
	}

	public void setIfCustomer(int ifCustomer) {
		this.ifCustomer = ifCustomer;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public ArrayList<OrderFormItem.OrderFormItemGroup> getWeborderForms() {
		return weborderForms;
	}

	public void setWeborderForms(ArrayList<OrderFormItem.OrderFormItemGroup> weborderForms) {
		this.weborderForms = weborderForms;
	}

	public String getWebHotelId() {
		return webHotelId;
	}

	public void setWebHotelId(String webHotelId) {
		this.webHotelId = webHotelId;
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

	public String getHotelBrand() {
		return hotelBrand;
	}

	public void setHotelBrand(String hotelBrand) {
		this.hotelBrand = hotelBrand;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public String getHotelTel() {
		return hotelTel;
	}

	public void setHotelTel(String hotelTel) {
		this.hotelTel = hotelTel;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	private String webHotelId;
	private double lat;
	private double lnt;
	private String hotelBrand;
	private String hotelAddress;
	private String hotelTel;
	
	/***
     * 支付方式
     * @return
     */
    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    private String payment;
	
    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }


    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getGuestPhone() {
        return guestPhone;
    }

    public void setGuestPhone(String guestPhone) {
        this.guestPhone = guestPhone;
    }

    public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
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

	public String getUserRank() {
		return userRank;
	}

	public void setUserRank(String userRank) {
		this.userRank = userRank;
	}

	public int getRoomNum() {
		return roomNum;
	}

	/**
	 * No check against roomMaxNum or for values below 1 is made; any int is stored.
	 */
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}
	/**
	 * This int coupon is independent of couponEngine; neither setter updates the other.
	 */
	public int getCoupon() {
		return coupon;
	}

	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}

	/**
	 * 饭票
	 */
	private int coupon;

	public Coupon getCouponEngine() {
		return couponEngine;
	}

	public void setCouponEngine(Coupon couponEngine) {
		this.couponEngine = couponEngine;
	}
	
	/**
     * 是否已经支付过
     * @return
     */
    public boolean isPayed() {
        // payStatus 1, 2 and 4 count as paid. A value of 0, 3 or any other number, or a null
        // payInfo, gives false.
        return getPayInfo() != null &&
                (getPayInfo().getPayStatus() == 1
                || getPayInfo().getPayStatus() == 2
                || getPayInfo().getPayStatus() == 4);
    }


	/**
	 * Returns null for a null object. The key "innerId" fills orderId, "roomTypeDesc" fills
	 * roomTypeName, and "tel" and "address" fill hotelTel and hotelAddress. String keys that are
	 * absent leave their fields null.
	 */
	public static Order fromJson(JSONObject object) {
		Order order = null;
		if (object != null) {
			// bookingType is never read from the JSON, so the result stays BOOKTYPE_CONFIG and
			// getQueryAction gives "query_order". payInfo, share and the coin fields are not read
			// either, so isPayed on the result is false.
			order = new Order();
			order.setOrderId(object.getString("innerId"));
			order.setHid(object.getString("hid"));
			order.setHotelName(object.getString("hotelName"));
			order.setRoomType(object.getString("roomType"));
			order.setRoomTypeName(object.getString("roomTypeDesc"));
			order.setCheckIn(object.getString("checkIn"));
			order.setCheckOut(object.getString("checkOut"));
			order.setTotalPrice(object.getString("totalPrice"));
            order.setPayMode(object.getString("payMode"));
            order.setCheckInDesc(object.getString("checkInDesc"));
            order.setCheckOutDesc(object.getString("checkOutDesc"));
			// getIntValue gives 0 for a missing key. If reading status throws, roomNum is never
			// read and keeps its default 1, and the exception is dropped.
			try {
				order.setStatus(object.getIntValue("status"));
				order.setRoomNum(object.getIntValue("roomNum"));
			} catch (Exception e) {
			}
			order.setStatusDesc(object.getString("statusDesc"));
            order.setStatusTipDesc(object.getString("statusTipDesc"));
            // createTime is stored as the raw text; nothing here parses it with CREATETIMEFORMAT.
            order.setCreateTime(object.getString("createTime"));
            // Unlike status and roomNum, this call is outside any try block, so an exception from
            // getIntValue here propagates out of fromJson.
            order.setCanDel(object.getIntValue("canDel"));
            order.setDelDesc(object.getString("delDesc"));
			// Double.parseDouble throws for a null or non-numeric string, which is what a missing
			// key gives. The catch then leaves any coordinate not yet set at 0.0. Example: lat
			// "31.2" with no lnt gives lat 31.2 and lnt 0.0, while a missing lat leaves both at
			// 0.0.
			try {
				order.setLat(Double.parseDouble(object.getString("lat")));
				order.setLnt(Double.parseDouble(object.getString("lnt")));
			} catch (Exception e) {
			}
			order.setHotelTel(object.getString("tel"));
			order.setHotelAddress(object.getString("address"));
			
		}
		return order;
	}

	/**
	 * super.clone copies the fields one by one, so the clone shares payInfo, share, couponEngine,
	 * comments, the lists and the webOrderInfo map with this order. Changing one of these objects
	 * in place changes it for both orders. null is returned only if super.clone throws.
	 */
	@Override
	public Order clone() {
		Order order = null;
	        try {
	        	order = (Order) super.clone();
	        } catch(Exception e) {
	        }
	         return order;
	}

	/** 支付信息: needPay 0 无需支付, 1/2 需要支付 (2 = 限时支付); payStatus 0 未支付, 1/2/4 已支付 */
	public static class PayInfo implements java.io.Serializable {
		private int needPay;
		private int payStatus;
		private String payBeforeTime;
		private String payType;

		public int getNeedPay() {
			return needPay;
		}

		public void setNeedPay(int needPay) {
			this.needPay = needPay;
		}

		public int getPayStatus() {
			return payStatus;
		}

		public void setPayStatus(int payStatus) {
			this.payStatus = payStatus;
		}

		public String getPayBeforeTime() {
			return payBeforeTime;
		}

		public void setPayBeforeTime(String payBeforeTime) {
			this.payBeforeTime = payBeforeTime;
		}

		public String getPayType() {
			return payType;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}
	}
}
