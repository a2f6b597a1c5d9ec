package com.selvavik.hotel.data;

import android.net.Uri;
import android.provider.BaseColumns;

/** HotelProvider 中的收藏表 (favorite) */
public final class FavoriteColumns implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.selvavik.hotel.provider/favorite");
}
