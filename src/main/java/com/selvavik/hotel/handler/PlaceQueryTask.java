package com.selvavik.hotel.handler;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.model.PlaceSuggestion;
import com.selvavik.hotel.protocol.ProtocolApi;

/**
 * Finds the city's places whose name holds the keyword.
 */
public class PlaceQueryTask extends PlaceLoadTask {

	final String keyword;

	public PlaceQueryTask(Context context, String city, String keyword) {
		super(context, city);
		this.keyword = keyword;
	}

	@Override
	Object request() throws Exception {
		return new PlaceSuggestion(keyword, 1,
				toPlaces(JSON.parseObject(ProtocolApi.autoComplete(city, keyword,
						String.valueOf(System.currentTimeMillis()))).getJSONArray("result")));
	}
}
