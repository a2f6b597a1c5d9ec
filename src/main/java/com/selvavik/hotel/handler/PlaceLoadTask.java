package com.selvavik.hotel.handler;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BusinessItem;
import com.selvavik.hotel.model.PlaceSearchResult;
import com.selvavik.hotel.protocol.ProtocolApi;

import java.util.ArrayList;

/**
 * Loads a city's places from the search start data: the first group gives the hot places, every
 * group is an area with its places.
 */
public class PlaceLoadTask extends BaseTask<Void, Void, Object> {

	final String city;
	TaskCallback callback;
	Exception error;

	public PlaceLoadTask(Context context, String city) {
		this.city = city;
	}

	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}

	public void startTask(Void... params) {
		execute(params);
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			return request();
		} catch (Exception e) {
			error = e;
			return null;
		}
	}

	Object request() throws Exception {
		JSONArray groups = JSON.parseObject(ProtocolApi.initSearch(city)).getJSONArray("result");
		PlaceSearchResult result = new PlaceSearchResult();
		for (int i = 0; groups != null && i < groups.size(); i++) {
			JSONObject group = groups.getJSONObject(i);
			ArrayList<BusinessItem> places = toPlaces(group.getJSONArray("results"));
			if (i == 0) {
				result.getHotPlaces().addAll(places);
			}
			BusinessItem area = new BusinessItem();
			area.setName(group.getString("title"));
			area.setType(1);
			result.getTrafficMap().put(area, places);
		}
		return result;
	}

	/** Places of {name, location "lat,lng"} or {sitename, location}. */
	static ArrayList<BusinessItem> toPlaces(JSONArray array) {
		ArrayList<BusinessItem> places = new ArrayList<BusinessItem>();
		for (int i = 0; array != null && i < array.size(); i++) {
			JSONObject place = array.getJSONObject(i);
			BusinessItem item = new BusinessItem();
			item.setName(place.containsKey("name") ? place.getString("name") : place.getString("sitename"));
			String[] location = place.getString("location").split(",");
			item.setLatitude(Double.parseDouble(location[0]));
			item.setLongitude(Double.parseDouble(location[1]));
			places.add(item);
		}
		return places;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onSearchResult(result, error);
		}
	}
}
