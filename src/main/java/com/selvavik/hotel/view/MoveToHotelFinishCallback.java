/*
 * Last step of the camera move to a hotel. It clears the fragment's user-moving flag, hides open
 * info windows and adds the hotel's marker, then opens the hotel's detail through the host
 * activity. Cancel does nothing, so the detail opens only after a completed move.
 */
package com.selvavik.hotel.view;

import com.amap.api.maps.AMap;

final class MoveToHotelFinishCallback implements AMap.CancelableCallback{
	final MoveToHotelCallback parent;
	
	MoveToHotelFinishCallback(MoveToHotelCallback parent){
		this.parent = parent;
	}
	
	@Override
	public void onFinish() {
		if (parent.fragment.host != null){
			parent.fragment.isUserMoving = false;
		}
		
		if (parent.fragment.mapHelper != null) {
			parent.fragment.mapHelper.hideHotelInfoWindows();
			parent.fragment.mapHelper.addHotelMarker(parent.hotel);
		}
		
		((HotelSearchActivity)parent.fragment.host).openHotelDetail(parent.hotel);
	}
	
	@Override
	public void onCancel() {
	}
}
