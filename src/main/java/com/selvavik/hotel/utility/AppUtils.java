package com.selvavik.hotel.utility;

/**
 * Helpers of the old generation, created once by HotelApp.initAppUtils.
 */
public class AppUtils {

	/** A chain per brand key, named as the saved filter form names it (the key itself otherwise). */
	public java.util.ArrayList<com.selvavik.hotel.model.HotelChain> getChains(String[] keys) {
		java.util.ArrayList<com.selvavik.hotel.model.HotelChain> chains = new java.util.ArrayList<com.selvavik.hotel.model.HotelChain>();
		java.util.List<com.selvavik.hotel.model.FunnelForm.FunnelItem> items = com.selvavik.hotel.data.DataCenter
				.getBrandItems(com.selvavik.hotel.view.HotelApp.getInstance());
		for (String key : keys) {
			String name = key;
			for (com.selvavik.hotel.model.FunnelForm.FunnelItem item : items) {
				if (key.equals(item.getKey()) && item.getValue() != null) {
					name = item.getValue();
					break;
				}
			}
			chains.add(new com.selvavik.hotel.model.HotelChain(key, name));
		}
		return chains;
	}

	/** The chain's name in its stored config under this key ("001"); "" when unknown. */
	public String getHotelName(String key) {
		com.alibaba.fastjson.JSONObject config = com.selvavik.hotel.webhacker.HttpTaskConfigManager
				.getInstance(com.selvavik.hotel.view.HotelApp.getInstance()).loadConfig(key);
		String name = config == null ? null : config.getString("name");
		return name == null ? "" : name;
	}
}
