/*
 * Group-click listener for the room list that toggles a room's fode flag, refreshes the activity's
 * room adapter and always consumes the click.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.selvavik.hotel.protocol.model.HotelDetailResult.Room;
import com.selvavik.hotel.utility.CommonUtils;

final class RoomGroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final HoteldetailRoomsActivity activity;
	
	RoomGroupClickListener(HoteldetailRoomsActivity activity) {
		this.activity = activity;
	}

	public final boolean onGroupClick(ExpandableListView expandableListView,
			View view, int groupPosition, long id) {
		ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
		Room room = (Room) adapter.getGroup(groupPosition);
		// 折叠状态切换：有多个优惠房型时展开，已展开时收起
		if (room.isFode() != true
				&& CommonUtils.sizeOf(room
						.getFavorableRooms()) > 1) {
			// An unfolded room opens only with more than one favorable room. Example: one
			// favorable room with fode false changes nothing, yet the click is still consumed.
			room.setFode(true);
			activity.roomAdapter
					.notifyDataSetChanged();
		} else if (room.isFode()) {
			room.setFode(false);
			activity.roomAdapter
					.notifyDataSetChanged();
		}
		return true;
	}

}
