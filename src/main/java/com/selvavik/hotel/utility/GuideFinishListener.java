package com.selvavik.hotel.utility;

import android.view.View;

/**
 * Tapping the last guide page ends the guide and goes on to the main screen.
 */
final class GuideFinishListener implements View.OnClickListener {
    final GuideAdapter adapter;

    GuideFinishListener(GuideAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.mainActivity.dismissSplash();
    }
}
