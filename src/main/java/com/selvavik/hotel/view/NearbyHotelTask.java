package com.selvavik.hotel.view;

import android.location.Location;
import android.text.TextUtils;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.HotelUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the hotels like the ones shown on the map (same dates, same groups) around a point.
 */
public final class NearbyHotelTask extends AsyncDialogTask<HotelSearchResult> {
	final Location location;
	final HotelSearchResult shown;

	NearbyHotelTask(CheapHotelMapActivity activity, Location location, HotelSearchResult shown) {
		super(activity, "正在加载...");
		this.location = location;
		this.shown = shown;
	}

	@Override
	protected HotelSearchResult requestData() {
		return search(location, shown);
	}

	final void setTaskListener(TaskResultListener<HotelSearchResult> listener) {
		addResultListener(listener);
	}

	final void executeTask() {
		TaskExecutor.execute(this);
	}

	/**
	 * The speed search around the point for the dates of the hotels shown (tonight without any),
	 * narrowed to the shown groups, a deal's brands ("|"-separated), when there are any. An answer
	 * without a hotel list gives an empty result.
	 */
	public static HotelSearchResult search(Location location, HotelSearchResult shown) {
		String in = TextUtils.isEmpty(shown.getIn()) ? DateTimeUtil.getNowFormatted("yyyy-MM-dd") : shown.getIn();
		String out = TextUtils.isEmpty(shown.getOut()) ? DateTimeUtil.getTomorrowFormatted("yyyy-MM-dd") : shown.getOut();
		Hotels hotels = ProtocolApi.searchHotels(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
				in, out, "300");
		if (hotels == null || hotels.getStat() != 1) {
			return null;
		}
		List<String> groups = TextUtils.isEmpty(shown.getGroupNames()) ? null : Arrays.asList(shown.getGroupNames().split("\\|"));
		ArrayList<Hotel> list = new ArrayList<Hotel>();
		for (Hotel hotel : hotels.getHotels() != null ? hotels.getHotels() : new ArrayList<Hotel>()) {
			if (groups == null) {
				list.add(hotel);
			} else if (groups.contains(hotel.getBrand())) {
				hotel.setHotelGroupName(hotel.getBrand());
				list.add(hotel);
			}
		}
		HotelUtils.updateDistances(list, location.getLatitude(), location.getLongitude());
		HotelSearchResult result = new HotelSearchResult();
		result.setStat(hotels.getStat());
		result.setIn(hotels.getIn());
		result.setOut(hotels.getOut());
		result.setHotels(list);
		result.setTitle(shown.getTitle());
		result.setType(shown.getType());
		result.setGroupNames(shown.getGroupNames());
		return result;
	}
}
