package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.adapter.RoomAdapter;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * A finished room load: the detail shows the loaded hotel, its stay and its rooms (the first
 * room type opened), or the fail view when the hotel or its rooms could not be had. The part-time
 * layout shows the hotel's price.
 */
final class RoomsCallback implements TaskResultListener<Hotel> {

	private final HotelDetail activity;

	RoomsCallback(HotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(Hotel hotel, AsyncDialogTask task, Exception exception) {
		HotelDetail detail = activity;
		detail.refreshing = false;
		if (detail.mode != 0) {
			detail.partRoomWaitingProgress.setVisibility(View.GONE);
			detail.partRoomLoadingView.setVisibility(View.GONE);
			detail.partTimeRoomView.setVisibility(View.VISIBLE);
			detail.bindPartTimePrice(hotel);
			return;
		}
		detail.roomListView.onRefreshComplete();
		detail.waitingProgress.setVisibility(View.GONE);
		if (hotel == null || hotel.getRoomList() == null || hotel.getRoomList().getRooms().isEmpty()) {
			HotelDetail.showFailView(detail);
			return;
		}
		detail.hotel = hotel;
		detail.bindHotelInfo(hotel);
		detail.setStayDates(hotel.getCheckIn(), hotel.getCheckOut());
		HotelDetail.applyLoadedHotel(detail, hotel);
		HotelDetail.updateFavouriteState(detail);
		HotelDetail.bindPromotions(detail, hotel);
		detail.loadingView.setVisibility(View.GONE);
		if (detail.failView != null) {
			detail.failView.setVisibility(View.GONE);
		}
		detail.roomListView.setListVisibility(View.VISIBLE);
		RoomAdapter adapter = new RoomAdapter(detail, hotel, detail.getEventHandler(), new RoomClickCallback(detail),
				new RoomBookCallback(detail));
		detail.setRoomAdapter(adapter);
		detail.roomListView.setExpandableAdapter(adapter);
		HotelDetail.scheduleGroupExpand(detail);
	}
}
