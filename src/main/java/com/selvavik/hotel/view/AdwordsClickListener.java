package com.selvavik.hotel.view;

import android.view.View;

final class AdwordsClickListener implements View.OnClickListener {

    final AdwordsActivity activity;

    AdwordsClickListener(AdwordsActivity adwordsActivity) {
        activity = adwordsActivity;
    }

    @Override
    public final void onClick(View v) {
        // Every click is forwarded unchanged to exitSearchMode with the activity.
        AdwordsActivity.exitSearchMode(activity);
    }

}
