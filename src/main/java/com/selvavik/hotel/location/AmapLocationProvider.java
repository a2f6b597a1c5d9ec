/*
 * Feeds Amap location fixes into one cached InnLocation, which both getLocation and
 * getCachedLocation return. startLocating clears the cache and, if no manager is active, registers
 * this object for updates. pauseLocating and stopLocating both unregister and destroy the manager,
 * so a later start creates a fresh one. Of the callbacks, only the AMapLocation one has a body.
 */
package com.selvavik.hotel.location;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;

/**
 * Location provider backed by Amap<br>
 */
public final class AmapLocationProvider implements
		AMapLocationListener, LocationProvider {

	private LocationManagerProxy locationManager;
	/**
	 * Null until a usable fix arrives and reset to null by each startLocating, so callers that
	 * poll it see null while locating is under way.
	 */
	private InnLocation lastLocation = null;

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			int errorCode = location.getAMapException().getErrorCode();
			LogUtil.logError(
					"AmapLocationProvider",
					CommonUtils.concatToString("onLocationChanged: error:",
							errorCode, " location:", location));
			// Only fixes with error code 0 and both coordinates above zero replace the cache; any
			// other fix keeps the previous value.
			if (errorCode == 0 && location.getLatitude() > 0
					&& location.getLongitude() > 0) {
				InnLocation loc = null;
				try {
					if (location != null) {
						loc = new InnLocation();
						loc.setLatitude(location.getLatitude());
						loc.setLongitude(location.getLongitude());
						loc.setAccuracy(location.getAccuracy());
						loc.setAltitude(location.getAltitude());
						loc.setCity(location.getCity());
						loc.setAddress(location.getAddress());
						loc.setShortAddress(location.getStreet());
						loc.setTime(location.getTime());
					}
					lastLocation = loc;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see LocationProvider#getLocation()
	 */
	@Override
	public InnLocation getLocation() {
		return lastLocation;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see LocationProvider#getCachedLocation()
	 */
	@Override
	public InnLocation getCachedLocation() {
		return lastLocation;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see LocationProvider#startLocating()
	 */
	@Override
	public void startLocating() {

		lastLocation = null;
		// A second start while the manager exists only clears the cache and keeps the existing
		// registration.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(InnmallApp.getInstance());
			locationManager.setGpsEnable(true);
			locationManager.requestLocationData("lbs", 5000, 15, this);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see LocationProvider#pauseLocating()
	 */
	@Override
	public void pauseLocating() {
		releaseLocationManager();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see LocationProvider#stopLocating()
	 */
	@Override
	public void stopLocating() {
		releaseLocationManager();
	}

	/**
	 * Setting the field to null lets the next startLocating register again.
	 */
	private void releaseLocationManager() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

}
