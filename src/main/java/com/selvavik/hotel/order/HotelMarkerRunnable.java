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

/**
 * Drops a 25dp hotel pin on the order-success map and centres the camera on it. The activity's map
 * view and hotel are read only when run() executes, so both must be set by then.
 */
final class HotelMarkerRunnable
  implements Runnable
{
  final OrderSuccessActivity activity;

  HotelMarkerRunnable(OrderSuccessActivity paramOrderSuccessActivity)
  {
    this.activity = paramOrderSuccessActivity;
  }

  @Override
  public final void run()
  {
    AMap localAMap = this.activity.mapView.getMap();
    InnLocation localInnLocation = new InnLocation();
    localInnLocation.setLatitude(this.activity.hotel.getLat());
    localInnLocation.setLongitude(this.activity.hotel.getLnt());
    ImageView localImageView = new ImageView(this.activity);
    // The icon is drawn from a square view, so both sides use the same 25dp converted to pixels.
    int i = ViewUtility.dpToPx(this.activity, 25.0F);
    localImageView.setLayoutParams(new ViewGroup.LayoutParams(i, i));
    localImageView.setImageResource(R.drawable.map_hotel_normal);
    Marker localMarker = localAMap.addMarker(new MarkerOptions().position(new LatLng(this.activity.hotel.getLat(), this.activity.hotel.getLnt())).icon(BitmapDescriptorFactory.fromView(localImageView)));
    localMarker.setTitle("hotel");
    // The title is set before showInfoWindow(), so the window has text to show.
    localMarker.showInfoWindow();
    // Zoom 17 centres the hotel at street level.
    CameraHelper.moveToLocation(this.activity.mapView, localInnLocation, 17.0F);
  }
}
