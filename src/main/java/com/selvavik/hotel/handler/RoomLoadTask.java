package com.selvavik.hotel.handler;

import android.text.TextUtils;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.RoomList;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.HotelDetailLoadTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.view.HotelDetail;

/**
 * Loads the old detail screen's hotel and its rooms for the screen's stay (/hotel/v2/kflq_hoteldetail,
 * type 1 for the hotel, type 2 for the room status). The load type is the call's "op": "f" for a
 * normal load, "r" to ask again. Hands on the hotel with its rooms, or null when the hotel is not
 * found; the stay defaults to tonight.
 */
public final class RoomLoadTask extends AsyncDialogTask<Hotel> {

	private final HotelDetail detail;
	private final String hotelCode;
	private final String loadType;

	/** City, district, supplier and channel are not part of the current call. */
	public RoomLoadTask(HotelDetail detail, String message, String hotelCode, String cityName, String districtName,
			String extra, String loadType, String cityId, String supplierId, String channelId,
			TaskResultListener<Hotel> callback) {
		super(detail, message);
		this.detail = detail;
		this.hotelCode = hotelCode;
		this.loadType = loadType;
		addResultListener(callback);
	}

	/** The call takes the position from the location service itself. */
	public void setCurrentLocation(String latitude, String longitude, String hotelId) {
	}

	/** A refresh the user asked for shows the progress dialog; others show the list's own loading view. */
	public void setManualRefresh(boolean manual) {
		setShowDialog(manual);
	}

	public void execute(Void[] params) {
		TaskExecutor.getInstance().execute(this);
	}

	@Override
	protected Hotel requestData() {
		Order stay = detail.getStayDates();
		String checkIn = stay.getCheckIn();
		String checkOut = stay.getCheckOut();
		if (TextUtils.isEmpty(checkIn) || TextUtils.isEmpty(checkOut)) {
			checkIn = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
			checkOut = DateTimeUtil.getNextDay(checkIn);
		}
		HotelDetailResult info = ProtocolApi.getHotelDetail(hotelCode, checkIn, checkOut, "1", "f", "", null, null);
		if (info == null || info.getStat() != 1 || info.getDetail() == null) {
			return null;
		}
		Hotel hotel = new Hotel();
		HotelDetailLoadTask.fillHotel(hotel, info.getDetail());
		hotel.setCheckIn(checkIn);
		hotel.setCheckOut(checkOut);
		HotelDetailResult rooms = ProtocolApi.getHotelDetail(hotelCode, checkIn, checkOut, "2", loadType, "", null,
				null);
		if (rooms != null && rooms.getStat() == 1 && rooms.getRoomGroup() != null) {
			hotel.setRoomList(new RoomList(rooms.getRoomGroup()));
		}
		return hotel;
	}
}
