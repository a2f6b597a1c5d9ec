/*
 * Callbacks for hiding progress, refreshing markers and showing an address.
 */
package com.selvavik.hotel.view;

/**
 * MapView回调
 * @ClassName: MapViewCallback 
 *
 */
public interface MapViewCallback {

	void hideProgress();

	void refreshMarkers();

	void showAddress(String city);
	
}
