package com.selvavik.hotel.handler;

import android.app.Activity;

import com.selvavik.hotel.handler.HotelHandler.SearchOption;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.BaseTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.view.HotelActivity;
import com.selvavik.hotel.widget.LoadingDialog;

/**
 * One hotel search of HotelHandler: the speed search around the option's location and dates,
 * narrowed to the option's filters. The result goes to the callback, or, without one, to the map
 * screen that started it.
 */
final class SearchTask extends BaseTask<HotelSearchResult> {
	final Activity activity;
	final SearchOption option;
	final HotelSearchCallback callback;
	LoadingDialog dialog;
	Exception error;
	String message;

	SearchTask(Activity activity, SearchOption option, HotelSearchCallback callback) {
		this.activity = activity;
		this.option = option;
		this.callback = callback;
	}

	final LoadingDialog getDialog() {
		return dialog;
	}

	final void setDialog(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	final void execute(Void[] params) {
		TaskExecutor.execute(this);
	}

	@Override
	protected void onPreExecute() {
		HotelHandler.requestCount++;
	}

	@Override
	protected HotelSearchResult doInBackground() {
		try {
			String lat = String.valueOf(option.location.getLatitude());
			String lng = String.valueOf(option.location.getLongitude());
			Hotels hotels = ProtocolApi.searchHotels(lat, lng, option.checkInDate, option.checkOutDate, "300");
			if (hotels == null)
				return null;
			if (hotels.getStat() != 1) {
				message = hotels.getMsg();
				return null;
			}
			HotelSearchResult result = new HotelSearchResult();
			result.setStat(hotels.getStat());
			result.setMr(hotels.getMr());
			result.setLat(hotels.getLat());
			result.setLnt(hotels.getLnt());
			result.setIn(hotels.getIn());
			result.setOut(hotels.getOut());
			result.setSh(hotels.getSh());
			HotelUtils.updateDistances(hotels.getHotels(), option.location.getLatitude(), option.location.getLongitude());
			result.setHotels(HotelSearchResult.filterHotels(hotels.getHotels(), option.filters));
			return result;
		} catch (Exception e) {
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(HotelSearchResult result) {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
		if (activity instanceof HotelActivity)
			((HotelActivity) activity).removeDialog(dialog);
		if (callback != null)
			callback.onHotelsLoaded(result, message, error);
		else if (activity instanceof HotelActivity)
			((HotelActivity) activity).onSearchResult(result, false, message, error);
	}
}
