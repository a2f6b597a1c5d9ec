/*
 * CityListSearchTouchListener installs this on the screen overlay. Any touch on the overlay hides
 * the search results and the overlay, empties the search box, drops its focus and hides the soft
 * keyboard.
 */
package com.selvavik.hotel.view;

import android.view.MotionEvent;
import android.view.View;

final class CityListClearTouchListener implements View.OnTouchListener {
    final CityListSearchTouchListener outer;

    CityListClearTouchListener(CityListSearchTouchListener outerClass) {

        outer = outerClass;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
    	outer.activity.searchResultList.setVisibility(View.GONE);
    	outer.activity.searchBox.setText("");
    	outer.activity.searchBox.clearFocus();
        outer.activity.screenView.setVisibility(View.GONE);
        outer.activity.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
