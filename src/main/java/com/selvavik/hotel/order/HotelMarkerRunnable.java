/*
 * Adds a hotel pin to the order-success map and centres the camera on it. run() reads the
 * activity's mapView and hotel when it executes, so both must be ready before it is posted. The
 * hotel's coordinates feed both the marker and the camera target.
 */
package com.selvavik.hotel.order;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.map.CameraHelper;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.R;

final class HotelMarkerRunnable
  implements Runnable
{
  final OrderSuccessActivity activity;

  HotelMarkerRunnable(OrderSuccessActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    AMap map = this.activity.mapView.getMap();
    InnLocation hotelLocation = new InnLocation();
    hotelLocation.setLatitude(this.activity.hotel.getLat());
    hotelLocation.setLongitude(this.activity.hotel.getLnt());
    ImageView pinView = new ImageView(this.activity);
    // 25 dp is converted to pixels so the pin keeps its on-screen size across screen densities.
    int pinSize = ViewUtility.dpToPx(this.activity, 25.0F);
    pinView.setLayoutParams(new ViewGroup.LayoutParams(pinSize, pinSize));
    pinView.setImageResource(R.drawable.map_hotel_normal);
    Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(this.activity.hotel.getLat(), this.activity.hotel.getLnt())).icon(BitmapDescriptorFactory.fromView(pinView)));
    marker.setTitle("hotel");
    marker.showInfoWindow();
    // Moves to the same coordinates as the marker, at zoom level 17.
    CameraHelper.moveToLocation(this.activity.mapView, hotelLocation, 17.0F);
  }
}
