/*
 * Shows hotels near a location on a Tencent map. launch stores the search result in HotelApp under
 * this class and passes the location in the intent; onCreate takes the result back, centres the
 * map, adds a HotelOverlay and starts a NearbyHotelTask. The activity is the map's gesture
 * listener, so refresh, recenter and load events redraw the overlay, and a location change reloads
 * hotels around the new map centre. Tapping a hotel opens its detail with the search's stay dates.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.selvavik.hotel.map.HotelOverlay;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.TitleBar;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;

public class CheapHotelMapActivity extends HuoliActivity implements MapListener {
    Location location;
    HotelOverlay overlay;
    HuoliMapView mapView;
    HotelSearchResult hotelInfo;
    /**
     * Set to true only in onMapLoaded.
     */
    boolean mapLoaded = false;
    @Override
    protected String getTag() {
        return "mapview";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // takeInstance pairs with the putInstance call in launch; without that call the result is
        // null and the screen closes at once.
        hotelInfo = (HotelSearchResult)
                HotelApp.getInstance().takeInstance(CheapHotelMapActivity.class);

        if (hotelInfo == null) {
            // Returns before setContentView, so mapView stays null; the try/catch in onDestroy
            // absorbs the exception from calling it on null.
            mFinish();
            return;
        }

        location = getIntent().getParcelableExtra("location");

        setContentView(R.layout.cheaphotel_mapactivity);

        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        String title = hotelInfo == null ? "" : hotelInfo.getTitle();

        titleBar.setCenterText((!TextUtils.isEmpty(title)) ? title : "快捷酒店管家");
        titleBar.setLeftClick(new CheapHotelMapBackClickListener(this));
        mapView = (HuoliMapView) findViewById(R.id.mapView);
        mapView.setBuiltInZoomControls(false);

        overlay = new HotelOverlay(mapView);
        overlay.setOnHotelClickListener(new MapHotelClickListener(this));
        mapView.addOverlay(overlay);

        mapView.setGestureListener(this);

        if (location != null) {
            // GeoPoint takes integer microdegrees, so a latitude of 31.2304 becomes 31230400; the
            // int cast truncates toward zero.
            GeoPoint point = new GeoPoint(
                    (int) (location.getLatitude() * 1e6),
                    (int) (location.getLongitude() * 1e6));
                mapView.getController().setCenter(point);
        }

        loadNearbyHotels();
    }

    private void loadNearbyHotels() {
        // Without a location no request is made; onLocationChanged supplies one later from the map
        // centre.
        if (location == null)
            return;

        NearbyHotelTask nearbyTask = new NearbyHotelTask(this,
                location,
                hotelInfo);
        nearbyTask.setTaskListener(new NearbyHotelTaskListener(this));
        nearbyTask.executeTask();
    }

    public final void openHotelDetail(Hotel hotel) {
        if (hotel != null) {
            // Tuan searches pass 1 as the last argument to HotelDetail.launch and others pass 0.
            // Check-in and check-out are copied from the search so the detail shows the same stay.
            boolean isTuan = TextUtils.equals(hotelInfo.getType(), "tuan");
            hotel.setCheckIn(hotelInfo.getCheckIn());
            hotel.setCheckOut(hotelInfo.getCheckOut());
            HotelDetail.launch(CheapHotelMapActivity.this,
                    hotel,
                    0,
                    true,
                    isTuan ? 1 : 0);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own onPause, while onResume resumes it after
        // super. The map therefore starts last and stops first.
        mapView.onPause();

        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        try {
            mapView.onDestroy();
        } catch (Exception e) { }
        super.onDestroy();
    }

    @Override
    protected void mFinish() {
        super.mFinish();
        ActivityAnim.enterFromRight(this);
    }

    public static void launch(
            Context context,
            HotelSearchResult hotelInfo,
            Location location) {
        Intent intent = new Intent(context, CheapHotelMapActivity.class);
        intent.putExtra("location", location);
        // The result goes through the app object rather than the intent, and onCreate takes it
        // back, so each launch call must be paired with exactly one creation.
        HotelApp.getInstance().putInstance(hotelInfo, CheapHotelMapActivity.class);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    @Override
    public final void onMapTouch(MotionEvent event) {
    }

    @Override
    public final void onMapRefresh() {
        // Redraws the overlay so its hotel markers follow the map after a refresh; onMapRecenter
        // and onMapLoaded do the same.
        overlay.update();
    }

    @Override
    public final void onMapRecenter() {
        overlay.update();
    }

    @Override
    public final void onMapMove() {
    }

    @Override
    public final void onMapIdle() {
    }

    @Override
    public final void onLocationChanged() {
        // Replaces the stored location with the map centre, so the next request searches the area
        // currently shown rather than the original location.
        location = this.mapView.getMapCenterLocation();
            loadNearbyHotels();
    }

    @Override
    public final void onMapLoaded() {
        overlay.update();
        mapLoaded = true;
    }

    @Override
    public final void onMapScroll() {
    }

    @Override
    protected boolean needGestureClose() {
        return false;
    }
}
