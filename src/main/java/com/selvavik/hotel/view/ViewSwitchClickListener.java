package com.selvavik.hotel.view;

import android.view.View;

/**
 * Retry tap: reloads the initial list, then shows the loading view and hides the error
 * view.
 */
final class ViewSwitchClickListener implements View.OnClickListener {
    final AdwordsHandler holder;

    ViewSwitchClickListener(AdwordsHandler holder) {

        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.activity.loadAdwordsData();
        holder.activity.progressBar.setVisibility(View.VISIBLE);
        holder.activity.errorInfoView.setVisibility(View.GONE);
    }
}
