package com.selvavik.hotel.data;

import android.net.Uri;
import android.provider.BaseColumns;

/** HotelProvider 中的订单酒店表 (orderHotel): 唯一的 key 和 value */
public final class OrderHotelColumns implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.selvavik.hotel.provider/orderHotel");
	public static final String KEY = "key";
	public static final String VALUE = "value";
}
