/*
 * Refits the map to the displayed hotels unless the user is currently moving the map, then always
 * shows a short toast saying a long press chooses a destination.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.ToastUtil;

final class LongPressHintTask implements Runnable{
	final HotelMapFragment fragment;
	
	LongPressHintTask(HotelMapFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if(fragment.displayedHotels != null && !(fragment.isUserMoving)){
        	fragment.fitMapToHotels(fragment.displayedHotels, fragment.searchLocation, true);
		}
    	ToastUtil.makeToast(fragment.getActivity(), "长按可选择目的地", 1000).show();
	}
}
