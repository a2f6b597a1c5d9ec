/*
 * Column names for a search cache table, starting with the BaseColumns _ID key.
 */
package com.selvavik.hotel.data;

import android.provider.BaseColumns;

public final class SearchCacheColumns implements BaseColumns {

	public static String[] COLUMNS = new String[] { _ID, "radius", "lat", "lnt",
			"cache_time", "check_date", "sh" };
}
