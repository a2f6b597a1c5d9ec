/*
 * Shows one hotel on an AMap map view. The hotel arrives as the "hotel" extra; without it the
 * activity finishes before any layout is set. The map view's lifecycle is forwarded by hand from
 * this activity's callbacks, as AMap's MapView requires. Once the map reports that it has loaded,
 * a RouteMarkerTask is posted after 100 ms. Info windows are built from the hotel's address, and
 * tapping one hands the hotel to ViewUtility.navigateToHotel.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.model.Marker;
import com.selvavik.hotel.map.CameraHelper;
import com.selvavik.hotel.map.HuoliMapView;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;

public class HotelRouteActivity extends InnBaseActivity implements InfoWindowAdapter, OnInfoWindowClickListener,
        OnMapLoadedListener, OnMarkerClickListener {

    /**
     * Usable only after setContentView; the lifecycle overrides null-check it to cover the early
     * finish() path, which skips the layout.
     */
    @InjectView(value = R.id.mapview)
    HuoliMapView mapView;
    Hotel hotel;

    @Override
    protected final String getPageName() {
        return "hotellocation";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        hotel = (Hotel) intent.getSerializableExtra("hotel");
        if (hotel == null) {
            finish();
            return;
        }

        // 视图
        setContentView(R.layout.hotelroute_activity);
        // 标题
        setTitle("酒店位置");
        setLeftClickListener((View.OnClickListener) null);

        // Must receive the saved state before getMap() is used below.
        mapView.onCreate(savedInstanceState);

        CameraHelper.disableExtraGestures(mapView);

        AMap map = mapView.getMap();
        map.setOnMapLoadedListener(this);
        map.setInfoWindowAdapter(this);
        map.setOnInfoWindowClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    public static final void start(Context context, Hotel hotel) {
        Intent intent = new Intent(context, HotelRouteActivity.class);
        intent.putExtra("hotel", hotel);
        context.startActivity(intent);
    }

    @Override
    public void onMapLoaded() {
        // Marker work runs 100 ms after the load callback, posted through the app instance rather
        // than inside the callback itself.
        InnmallApp.getInstance().postDelayed(new RouteMarkerTask(this), 100);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        // Returning false keeps the map's default marker-click behaviour as well.
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A non-null custom window means AMap uses it as a whole; getInfoContents is asked only
        // when this returns null, and both build the same view.
        return createInfoView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return createInfoView();
    }

    /**
     * Inflates a new view on every call; the text view shows hotel.getAddress().
     */
    private View createInfoView() {
        View view = LayoutInflater.from(this).inflate(R.layout.hotelroute_new_popup_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView nameText = (TextView) view.findViewById(R.id.hotelName_tv);
        nameText.setText(hotel.getAddress());

        return view;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        ViewUtility.navigateToHotel(this, hotel);
    }


}
