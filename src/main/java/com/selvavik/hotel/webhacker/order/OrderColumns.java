package com.selvavik.hotel.webhacker.order;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.selvavik.hotel.model.Coupon;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.utility.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class OrderColumns implements BaseColumns {
	public static final String TABLE_NAME = "orders";
	public static final String ID = "id";
	public static final String OUTOID = "outOId";
	private static final String GUEST_NAME = "guestName";
	private static final String GUEST_PHONE = "guestPhone";
	private static final String HOTEL_ADDRESS = "hotelAddress";
	public static final String HOTELID = "hotelId";
	private static final String HOTEL_NAME = "hotelName";
	private static final String HOTEL_TEL = "hotelTel";
	private static final String HOTEL_BRAND = "hotelBrand";
	private static final String CHECK_IN = "inDate";
	private static final String LAT = "lat";
	private static final String LNT = "lnt";
	private static final String CHECK_OUT = "outDate";
	private static final String PAYMENT = "payment";
	private static final String RATEPLANID = "ratePlanId";
	private static final String USER_RANK = "userrank";
	private static final String ROOM_NUM = "roomNum";
	private static final String ROOMTYPE = "roomType";
	private static final String TEL400 = "tel400";
	public static final String STATUS_DESC = "statusDesc";
	private static final String CREATETIME = "createTime";
	private static final String WEB_ORDER_INFO = "weborderinfo";
	private static final String TOTAL_PRICE = "totalPrice";
	public static final String STATUS = "status";
	public static final String WEB_HOTELID = "webHotelId";
	public static final String COUPONS_ENGINE = "coupon";
	public static final String ROOM_TYPE_NAME = "roomTypeName";
	public static final String BOOKING_TYPE = "bookingtype";

	public static final String[] columns = new String[] { OrderColumns._ID, ID, OUTOID, TOTAL_PRICE, CHECK_IN, CHECK_OUT,
		PAYMENT, GUEST_NAME, GUEST_PHONE, LAT, LNT, ROOM_NUM, HOTEL_ADDRESS,
		HOTELID, RATEPLANID, HOTEL_NAME, "hotelGroupId", HOTEL_BRAND, ROOMTYPE, ROOM_TYPE_NAME, HOTEL_TEL, STATUS,
		STATUS_DESC, CREATETIME, USER_RANK, TEL400, "weborderinfo", "webHotelId", "rows", "coupon", "bookingtype" };

	public static ContentValues toContentValues(Order order) {
		ContentValues values = new ContentValues();

		values.put(ID, order.getOrderId());
		values.put(OUTOID, order.getOutOid());
		values.put(TOTAL_PRICE, order.getTotalPrice());
		values.put(CHECK_IN, order.getCheckIn());
		values.put(CHECK_OUT, order.getCheckOut());
		values.put(RATEPLANID, order.getRatePlanId());
		values.put(PAYMENT, order.getPayment());

		String realName = order.getRealCheckName();
		values.put(GUEST_NAME, TextUtils.isEmpty(realName) ? order.getGuestName() : realName);
		String realPhone = order.getRealCheckPhone();
		values.put(GUEST_PHONE, TextUtils.isEmpty(realPhone) ? order.getGuestPhone() : realPhone);
		values.put(LAT, order.getLat());
		values.put(LNT, order.getLnt());
		values.put(ROOM_NUM, order.getRoomNum());
		values.put(HOTEL_ADDRESS, order.getHotelAddress());
		values.put(HOTELID, order.getHid());
		values.put(HOTEL_NAME, order.getHotelName());
		values.put(HOTEL_BRAND, order.getHotelBrand());
		values.put(ROOM_TYPE_NAME, order.getRoomTypeName());
		values.put(ROOMTYPE, order.getRoomType());
		values.put(HOTEL_TEL, order.getHotelTel());
		values.put(STATUS_DESC, order.getStatusDesc());
		values.put(USER_RANK, order.getUserRank());
		values.put(TEL400, order.getTel400());

		values.put(CREATETIME,
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		values.put(WEB_ORDER_INFO, CommonUtils.serialize(order.getWebOrderInfo()));

		values.put(WEB_HOTELID, order.getWebHotelId());

		values.put(STATUS, order.getStatus());
		values.put(COUPONS_ENGINE, CommonUtils.serialize(order.getCouponEngine()));
		values.put(BOOKING_TYPE, order.getBookingType());
		return values;
	}
	
	@SuppressWarnings("unchecked")
	public static Order fromCursor(Cursor cursor) {
		Order order = null;
		if (null != cursor) {
			order = new Order();
			order.setOrderId(cursor.getString(cursor.getColumnIndex(ID)));
			order.setOutOid(cursor.getString(cursor.getColumnIndex(OUTOID)));
			order.setTotalPrice(cursor.getString(cursor.getColumnIndex(TOTAL_PRICE)));
			order.setCheckIn(cursor.getString(cursor.getColumnIndex(CHECK_IN)));
			order.setCheckOut(cursor.getString(cursor.getColumnIndex(CHECK_OUT)));
			order.setPayment(cursor.getString(cursor.getColumnIndex(PAYMENT)));
			String name = cursor.getString(cursor.getColumnIndex(GUEST_NAME));
			order.setRealCheckName(name);
			String phone = cursor.getString(cursor.getColumnIndex(GUEST_PHONE));
			order.setRealCheckPhone(phone);
			order.setLat(cursor.getDouble(cursor.getColumnIndex(LAT)));
			order.setLnt(cursor.getDouble(cursor.getColumnIndex(LNT)));
			order.setRoomNum(cursor.getInt(cursor.getColumnIndex(ROOM_NUM)));
			
			order.setHotelAddress(cursor.getString(cursor.getColumnIndex(HOTEL_ADDRESS)));
			order.setHid(cursor.getString(cursor.getColumnIndex(HOTELID)));
			order.setHotelName(cursor.getString(cursor.getColumnIndex(HOTEL_NAME)));
			order.setHotelBrand(cursor.getString(cursor.getColumnIndex(HOTEL_BRAND)));
			order.setRoomTypeName(cursor.getString(cursor.getColumnIndex(ROOM_TYPE_NAME)));
			order.setRoomType(cursor.getString(cursor.getColumnIndex(ROOMTYPE)));
			order.setHotelTel(cursor.getString(cursor.getColumnIndex(HOTEL_TEL)));
			order.setStatusDesc(cursor.getString(cursor.getColumnIndex(STATUS_DESC)));
			order.setCreateTime(cursor.getString(cursor.getColumnIndex(CREATETIME)));
			order.setUserRank(cursor.getString(cursor.getColumnIndex(USER_RANK)));
			order.setTel400(cursor.getString(cursor.getColumnIndex(TEL400)));
			order.setRatePlanId(cursor.getString(cursor.getColumnIndex(RATEPLANID)));
			order.setWebOrderInfo((HashMap) CommonUtils
				.deserialize(cursor.getBlob(cursor.getColumnIndex(WEB_ORDER_INFO))));
			order.setWebHotelId(cursor.getString(cursor.getColumnIndex(WEB_HOTELID)));
			
			order.setStatus(cursor.getShort(cursor.getColumnIndex(STATUS)));
			order.setCouponEngine((Coupon) CommonUtils
				.deserialize(cursor.getBlob(cursor.getColumnIndex(COUPONS_ENGINE))));
			
			order.setBookingType(cursor.getInt(cursor
				.getColumnIndex(BOOKING_TYPE)));
			order.setChannelDesc("官网会员预订");
			order.setLocalOrder(true);
		}
		return order;
	}
}
