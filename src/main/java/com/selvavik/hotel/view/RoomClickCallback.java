package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.protocol.model.HotelDetailResult.Room;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * An offer row (tagged {group, child}): tells the room's basic facts.
 */
final class RoomClickCallback implements View.OnClickListener {

	private final HotelDetail activity;

	RoomClickCallback(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int[] position = (int[]) v.getTag();
		Room room = activity.getRoomAdapter().getGroup(position[0]).getRoom();
		if (room.getDescription() != null && !TextUtils.isEmpty(room.getDescription().getBasicInfo())) {
			ToastUtil.makeText(activity, room.getDescription().getBasicInfo()).show();
		}
	}
}
