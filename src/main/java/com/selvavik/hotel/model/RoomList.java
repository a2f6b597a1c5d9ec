package com.selvavik.hotel.model;

import com.selvavik.hotel.protocol.model.HotelDetailResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The rooms of the old detail screen: one expandable group per room type of the room status answer,
 * with the time the status was taken.
 */
public class RoomList implements Serializable {

	private final ArrayList<RoomGroup> rooms = new ArrayList<RoomGroup>();
	private final String updateTime;
	private String notice;

	/** Room types of both lists, hotel rooms first. */
	public RoomList(HotelDetailResult.RoomGroup status) {
		updateTime = status.getRoomStatusChangeTime();
		add(status.getHdRooms());
		add(status.getStarHdRooms());
	}

	private void add(ArrayList<HotelDetailResult.Room> list) {
		if (list != null) {
			for (HotelDetailResult.Room room : list) {
				rooms.add(new RoomGroup(room));
			}
		}
	}

	public ArrayList<RoomGroup> getRooms() {
		return rooms;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getNotice() {
		return notice;
	}
}
