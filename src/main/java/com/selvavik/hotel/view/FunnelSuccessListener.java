package com.selvavik.hotel.view;

import com.selvavik.hotel.model.FunnelFilter;
import com.selvavik.hotel.task.ResultCallback;

import java.lang.ref.WeakReference;

/**
 * Keeps the loaded filter form and opens the filter screen with it (request code 20).
 */
final class FunnelSuccessListener implements ResultCallback<FunnelFilter> {
    final HotelActivity activity;

    FunnelSuccessListener(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(FunnelFilter filter, Exception ex) {
        activity.funnelRef = new WeakReference<FunnelFilter>(filter);
        HotelApp.getInstance().putInstance(activity.hotelResult, FunnelActivity.class);
        FunnelActivity.start(activity, filter, activity.searchOption, 20);
    }
}
