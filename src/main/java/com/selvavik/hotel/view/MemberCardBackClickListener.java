package com.selvavik.hotel.view;

import android.view.View;

/**
 * Any click leaves the member card screen through closeActivity.
 */
final class MemberCardBackClickListener implements View.OnClickListener {
    final MemberCardActivity activity;

    MemberCardBackClickListener(MemberCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.closeActivity();
    }
}
