/*
 * Closes the search condition screen when the attached view is clicked.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class SearchConditionClickListener implements View.OnClickListener {

    private final SearchConditionActivity activity;

    SearchConditionClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.closeActivity();
    }
}
