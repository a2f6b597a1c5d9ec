package com.selvavik.hotel.data;

import android.net.Uri;
import android.provider.BaseColumns;

/** HotelProvider 中的资源表 (resource) */
public final class ResourceColumns implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.selvavik.hotel.provider/resource");
}
