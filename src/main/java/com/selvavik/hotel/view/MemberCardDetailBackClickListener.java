package com.selvavik.hotel.view;

import android.view.View;

final class MemberCardDetailBackClickListener implements View.OnClickListener {
    final MemberCardDetailActivity activity;

    MemberCardDetailBackClickListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Any click on the detail screen's back control calls closeActivity.
     */
    @Override
    public final void onClick(View v) {
        this.activity.closeActivity();
    }
}
