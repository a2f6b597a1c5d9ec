package com.selvavik.hotel.view;

import android.view.View;

/**
 * Retry tap: starts the business list request, then shows the loading view and hides the error
 * view.
 */
final class ViewSwitchClickListener implements View.OnClickListener {
    final AdwordsHandler holder;

    ViewSwitchClickListener(AdwordsHandler holder) {

        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.activity.requestBizList();
        holder.activity.loadingView.setVisibility(View.VISIBLE);
        holder.activity.errorView.setVisibility(View.GONE);
    }
}
