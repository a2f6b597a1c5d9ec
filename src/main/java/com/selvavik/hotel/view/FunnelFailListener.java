package com.selvavik.hotel.view;

import com.selvavik.hotel.core.error.ErrorHelper;
import com.selvavik.hotel.model.FunnelFilter;
import com.selvavik.hotel.task.ResultCallback;

/**
 * Tells the user why the filter form could not be loaded.
 */
final class FunnelFailListener implements ResultCallback<FunnelFilter> {
    final HotelActivity activity;

    FunnelFailListener(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(FunnelFilter filter, Exception ex) {
        ErrorHelper.handle(activity, ex);
    }
}
