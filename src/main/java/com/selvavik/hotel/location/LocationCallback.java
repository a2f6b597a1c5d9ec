package com.selvavik.hotel.location;

import android.location.Location;

import com.selvavik.hotel.widget.LoadingDialog;

/**
 * Told by LocationHelper the device location it found (null when none was found), with the
 * locating dialog that is still showing.
 */
public interface LocationCallback {
	void onLocationChanged(Location location, LoadingDialog dialog);
}
