package com.selvavik.hotel.map;

import android.graphics.drawable.Drawable;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.view.R;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.ItemizedOverlay;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;

import java.util.ArrayList;

/**
 * One marker per hotel on the old map screens; a tap on a marker goes to the listener.
 */
public final class HotelOverlay extends ItemizedOverlay<OverlayItem> {
    final MapView mapView;
    private final ArrayList<Hotel> hotels = new ArrayList<Hotel>();
    private HotelClickListener listener;
    int mapMode;

    public HotelOverlay(MapView mapView) {
        super(mapView.getContext());
        this.mapView = mapView;
        setShadowEnable(false);
    }

    public final void setListener(HotelClickListener listener) {
        this.listener = listener;
    }

    public final void setOnHotelClickListener(HotelClickListener listener) {
        this.listener = listener;
    }

    public final void setMapMode(int mapMode) {
        this.mapMode = mapMode;
    }

    /** Shows these hotels instead of the ones shown before. */
    public final void setHotels(ArrayList<Hotel> list) {
        hotels.clear();
        if (list != null)
            hotels.addAll(list);
        update();
    }

    public final ArrayList<Hotel> getHotels() {
        return hotels;
    }

    public final void clear() {
        hotels.clear();
        update();
    }

    /** Forgets the hotels before a new search. */
    public final void reset() {
        clear();
    }

    /** Rebuilds the markers from the hotels. */
    public final void update() {
        populate();
        mapView.invalidate();
    }

    @Override
    protected final OverlayItem createItem(int index) {
        Hotel hotel = hotels.get(index);
        OverlayItem item = new OverlayItem(new GeoPoint((int) (hotel.getLat() * 1E6),
                (int) (hotel.getLnt() * 1E6)), hotel.getName(), hotel.getMinPriceDesc());
        Drawable marker = mapView.getResources().getDrawable(R.drawable.map_hotel_normal);
        item.setMarker(boundCenterBottom(marker));
        return item;
    }

    @Override
    public final int size() {
        return hotels.size();
    }

    @Override
    protected final boolean onTap(int index) {
        if (listener != null && index < hotels.size())
            listener.onHotelClick(hotels.get(index));
        return true;
    }
}
