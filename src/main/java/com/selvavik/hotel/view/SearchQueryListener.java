package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.widget.TextCallback;

/**
 * Shows a non-empty query as an overlay hint and jumps the grouped list to the group whose name
 * equals the query, when one exists. It then cancels any pending run of the activity's listener
 * and schedules it again 500 ms later. Null or empty queries do nothing.
 */
public final class SearchQueryListener implements TextCallback {

    final HighStarLevelProActivity activity;

    protected SearchQueryListener(HighStarLevelProActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String query) {
        if (!TextUtils.isEmpty(query)) {
            activity.overlayText.setVisibility(View.VISIBLE);
            activity.overlayText.setText(query);
            if (activity.selectedNames != null && activity.selectedNames.contains(query)) {
                int pos = activity.selectedNames.indexOf(query);
                activity.groupListView.setSelectedGroup(pos);
            }
            activity.handler.removeCallbacks(activity.listener);
            activity.handler.postDelayed(activity.listener, 500);
        }
    }
}
