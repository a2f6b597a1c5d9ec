/*
 * Title bar share button listener; a click hands off to shareCard on the detail activity, and the
 * load callback installs it only when the card has share data.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class MemberCardShareClickListener implements View.OnClickListener {
    final MemberCardDetailActivity activity;

    MemberCardShareClickListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.shareCard();
    }
}
