/*
 * On touch, makes the city list and the side index non-clickable and clears the side index's
 * focus. While the input method is active, it also shows the overlay with a
 * CityListClearTouchListener, which clears the search on the next overlay touch.
 */
package com.selvavik.hotel.view;

import android.view.MotionEvent;
import android.view.View;

final class CityListSearchTouchListener implements View.OnTouchListener {
    final CityListActivity activity;

    CityListSearchTouchListener(CityListActivity activity) {

        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
    	activity.cityListView.setClickable(false);
    	activity.sideCityList.clearFocus();
    	activity.sideCityList.setClickable(false);
        if (activity.inputMethodManager.isActive()) {
            activity.screenView.setVisibility(View.VISIBLE);
            activity.screenView.setOnTouchListener(new CityListClearTouchListener(CityListSearchTouchListener.this));
        }
        // Returning false lets the touched view still handle the event itself.
        return false;
    }
}
