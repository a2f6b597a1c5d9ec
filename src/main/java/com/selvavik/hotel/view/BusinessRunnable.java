package com.selvavik.hotel.view;

import android.location.Location;

import com.selvavik.hotel.model.BusinessItem;

/**
 * Searches around the place picked in the place search, marking it on the map.
 */
final class BusinessRunnable implements Runnable {
    final HotelActivity activity;
    final BusinessItem business;

    BusinessRunnable(HotelActivity activity, BusinessItem business) {
        this.activity = activity;
        this.business = business;
    }

    @Override
    public void run() {
        Location location = new Location("");
        location.setLatitude(business.getLatitude());
        location.setLongitude(business.getLongitude());
        activity.resetSearch();
        activity.centerOnLocation(location);
        activity.getMyPositionOverlay().showSearchPlace(activity, location, business.getName());
        activity.setSearchText(business.getName());
        activity.getSearchOption().location = location;
        activity.doSearch();
    }
}
