package com.selvavik.hotel.view;

import android.view.View;

/**
 * A tap on the developer view closes it.
 */
final class DeveloperViewClickListener implements View.OnClickListener {

    private final ShowDeveloperActivity activity;

    DeveloperViewClickListener(ShowDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mFinish();
    }
}
