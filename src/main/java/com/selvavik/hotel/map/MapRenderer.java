package com.selvavik.hotel.map;

import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.view.HotelActivity;

/**
 * Draws a search result on the old map: one marker per hotel, the map fitted to them when asked.
 */
public final class MapRenderer {

    private MapRenderer() {
    }

    public static void render(HotelActivity activity, HotelSearchResult result, HotelOverlay overlay,
            int mapMode, boolean autoZoom) {
        overlay.setMapMode(mapMode);
        overlay.setHotels(result.getHotels());
        if (autoZoom)
            activity.getMapView().zoomToFit(result.getHotels());
    }
}
