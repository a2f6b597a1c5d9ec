package com.selvavik.hotel.data;

import android.net.Uri;
import android.provider.BaseColumns;

/** HotelProvider 中的搜索关键字表 (keywords) */
public final class KeywordsColumns implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.selvavik.hotel.provider/keywords");
}
