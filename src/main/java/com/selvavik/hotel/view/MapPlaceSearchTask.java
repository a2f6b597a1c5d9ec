/*
 * Queries a map place-search web service for the keyword inside the last saved city and turns the
 * hits into SearchAdBean items with sitename, tag and location. It returns null on an empty reply,
 * a nonzero status or no data.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.http.HttpClient;
import com.selvavik.hotel.model.MapAdWord;
import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.task.AsyncDialogTask;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

final class MapPlaceSearchTask extends AsyncDialogTask {
	final AdwordsActivity activity;
	String keyword;

	public MapPlaceSearchTask(AdwordsActivity activity, Context context, String keyword) {
		super(context);
		this.activity = activity;
		this.keyword = keyword;
	}

	// Searches places matching the keyword within the last chosen city
	@Override
	protected Object requestData() {
		StringBuilder builder = new StringBuilder(AppConstants.mapApiUrl + "/ws/place/v1/search");
		// The city comes from the lastCity preference, falling back to the activity's lastCity
		// field when nothing is saved.
		String city = activity.getSharedPreferences("lastCity", Context.MODE_PRIVATE).getString("lastCity", activity.lastCity);
		builder.append("?keyword=");
		builder.append(URLEncoder.encode(keyword));
		builder.append("&boundary=");
		// The whole region(city,1) text is encoded, so its parentheses and comma are
		// percent-encoded too.
		builder.append(URLEncoder.encode("region(" + city + ",1)"));
		builder.append("&key=");
		builder.append(URLEncoder.encode("YOUR_MAP_API_KEY"));
		// Only the first page of at most 20 places is requested.
		builder.append("&page_index=1");
		builder.append("&page_size=20");

		String response = HttpClient.getInstance().get(builder.toString(), null).readString();
		if (response.length() > 0) {
			MapAdWord mapResult = JSON.parseObject(response, MapAdWord.class);
			if (mapResult.status == 0) {
				if (mapResult.data != null && mapResult.data.size() != 0) {
					SearchAdBean searchAdBean = new SearchAdBean();
					List<SearchAdBean.Items> list = new ArrayList<SearchAdBean.Items>();
					for (int i = 0; i < mapResult.data.size(); i++) {
						MapAdWord.Data mapData = mapResult.data.get(i);
						SearchAdBean.Items items = new SearchAdBean.Items();
						items.sitename = mapData.title;
						if (mapData.category != null && mapData.category.contains(":")) {
							// Keeps the second colon-separated segment, so "hotel:inn:budget"
							// gives "inn"; without a colon the tag stays unset.
							items.tag = mapData.category.split(":")[1];
						}
						// Location is stored as "lat,lng" text.
						items.location = mapData.location.lat + "," + mapData.location.lng;
						list.add(i, items);
					}
					searchAdBean.result = list;
					return searchAdBean;
				}
			}
		}
		return null;
	}
}
