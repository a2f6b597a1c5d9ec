/*
 * Runnable that places the hotel's marker on the route activity's map and moves the camera there.
 * The hotel's latitude and longitude are read twice: once for the marker position and once for the
 * InnLocation that CameraHelper centers at zoom 17. The marker gets the title "hotel", and its
 * info window is shown.
 */
package com.selvavik.hotel.view;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.map.CameraHelper;
import com.selvavik.hotel.utility.ViewUtility;

final class RouteMarkerTask implements Runnable {
	
	final HotelRouteActivity activity;
	
	RouteMarkerTask(HotelRouteActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("deprecation")
	public final void run() {
		final AMap aMap = activity.mapView.getMap();
		final InnLocation res = new InnLocation();
		res.setLatitude(activity.hotel.getLat());
		res.setLongitude(activity.hotel.getLnt());
		// The icon is rendered from a 25dp ImageView through BitmapDescriptorFactory.fromView
		// rather than taken from a bitmap resource directly.
		ImageView imageView = new ImageView(activity);
		int s = ViewUtility.dpToPx(activity, 25);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(s, s));
		imageView.setImageResource(R.drawable.map_hotel_normal);
		com.amap.api.maps.model.Marker marker;
		marker = aMap.addMarker(new com.amap.api.maps.model.MarkerOptions()
				.position(
						new com.amap.api.maps.model.LatLng(
								activity.hotel.getLat(),
								activity.hotel.getLnt()))
				.icon(BitmapDescriptorFactory.fromView(imageView)));
		marker.setTitle("hotel");
		marker.showInfoWindow();
		CameraHelper.moveToLocation(activity.mapView, res, 17);
		
	}
}
