/*
 * First step of a two-step camera move to a hotel. When the first animation finishes, it computes
 * a centre location for the hotel on the current map and animates there, handing off to
 * MoveToHotelFinishCallback. A null centre or a cancelled move ends the chain without opening the
 * hotel.
 */
package com.selvavik.hotel.view;

import com.amap.api.maps.AMap;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.map.CameraHelper;
import com.selvavik.hotel.model.Hotel;

final class MoveToHotelCallback implements AMap.CancelableCallback{
	final HotelMapFragment fragment;
	final Hotel hotel;
	
	MoveToHotelCallback(HotelMapFragment fragment, Hotel hotel){
		this.fragment = fragment;
		this.hotel = hotel;
	}
	
	@Override
	public void onFinish() {
		InnLocation newCenterLoc = HotelMapFragment.computeCenterLocation(fragment.getActivity(), hotel, fragment.mapView.getMap());
		if (newCenterLoc != null){
			CameraHelper.animateToLocation(fragment.mapView, newCenterLoc, new MoveToHotelFinishCallback(this));
		}
	}
	
	@Override
	public void onCancel() {
	}
}
