package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomBooking;
import com.selvavik.hotel.utility.BrowserUtil;

import java.util.ArrayList;

/**
 * A phone-only offer's button (tagged {group, child}): dials the offer's first number, or the
 * hotel's when the offer has none.
 */
final class DetailListener implements View.OnClickListener {

	private final HotelDetail activity;

	DetailListener(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int[] position = (int[]) v.getTag();
		RoomBooking booking = activity.getRoomAdapter().getChild(position[0], position[1]);
		ArrayList<KeyValueModel> tels = booking.getTels();
		String tel = tels != null && !tels.isEmpty() ? tels.get(0).getValue() : activity.hotel.getPhone();
		BrowserUtil.dial(activity, tel);
	}
}
