package com.selvavik.hotel.utility;

/**
 * Helpers of the old generation, created once by HotelApp.initAppUtils.
 */
public class AppUtils {

	/** The chain's name in its stored config under this key ("001"); "" when unknown. */
	public String getHotelName(String key) {
		com.alibaba.fastjson.JSONObject config = com.selvavik.hotel.webhacker.HttpTaskConfigManager
				.getInstance(com.selvavik.hotel.view.HotelApp.getInstance()).loadConfig(key);
		String name = config == null ? null : config.getString("name");
		return name == null ? "" : name;
	}
}
