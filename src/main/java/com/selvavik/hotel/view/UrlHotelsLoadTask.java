package com.selvavik.hotel.view;

import android.content.Context;
import android.location.Location;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.http.HttpClient;
import com.selvavik.hotel.model.BannerInfo;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.protocol.parser.HotelsParser;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Loads the hotels of a promotion's list from its address (GET, answered like the speed search,
 * with an optional "banner" {text, url} in its result). The address already names the position.
 */
final class UrlHotelsLoadTask extends AsyncDialogTask<HotelSearchResult> {
	final String url;

	public UrlHotelsLoadTask(Context context, String url, Location location) {
		super(context);
		this.url = url;
	}

	public void setListener(TaskResultListener<HotelSearchResult> listener) {
		addResultListener(listener);
	}

	@Override
	protected HotelSearchResult requestData() throws IOException {
		String text = HttpClient.getInstance().get(url, null).readString();
		Hotels hotels = (Hotels) new HotelsParser().parse(new ByteArrayInputStream(text.getBytes("UTF-8")));
		if (hotels == null || hotels.getStat() != 1) {
			return null;
		}
		HotelSearchResult result = new HotelSearchResult();
		result.setHotels(hotels.getHotels());
		result.setIn(hotels.getIn());
		result.setOut(hotels.getOut());
		result.setLat(hotels.getLat());
		result.setLnt(hotels.getLnt());
		JSONObject banner = JSON.parseObject(text).getJSONObject("result").getJSONObject("banner");
		if (banner != null) {
			BannerInfo info = new BannerInfo();
			info.setText(banner.getString("text"));
			info.setUrl(banner.getString("url"));
			result.setBannerInfo(info);
		}
		return result;
	}

	public void execute() {
		TaskExecutor.execute(this);
	}
}
