/*
 * Listener that posts a new EmptyHolderW to the default EventBus on every map data load, without
 * reading the key, the data or the stored fragment.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.data2.EmptyHolderW;
import com.selvavik.hotel.utility.loader.DataLoadListener;

import de.greenrobot.event.EventBus;

final class HotelMapFragmentCallback implements
		DataLoadListener {
	
	final HotelMapFragment fragment;
	
	HotelMapFragmentCallback(HotelMapFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onMapDataLoaded(String key, byte[] data) {
		EventBus.getDefault().post(new EmptyHolderW());
	}

}
