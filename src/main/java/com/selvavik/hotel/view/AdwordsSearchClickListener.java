/*
 * A click hands the activity's search option to the hotel search screen, with the activity's city
 * location copied into it first, and then closes the activity.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class AdwordsSearchClickListener implements View.OnClickListener {

    final AdwordsActivity activity;

    AdwordsSearchClickListener(AdwordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // If the option or the location is null, the click does nothing: no copy, no new screen,
        // and the activity stays open.
        if (activity.searchOption != null && activity.cityLocation != null) {
            activity.searchOption.loc = activity.cityLocation;
            HotelSearchActivity.startWithLocation(activity,
                    activity.searchOption, activity.cityLocation);
            activity.closeActivity();
        }
    }
}
