package com.selvavik.hotel.location;

import android.location.Location;

import com.selvavik.hotel.widget.LoadingDialog;

/**
 * Told by LocationHelper the device location it found, with the locating dialog that is still
 * showing, so that the next request can reuse it.
 */
public interface OnLocationListener {
	void onLocationReceived(Location location, LoadingDialog dialog);
}
