/*
 * Retry listener for the card list error view: it shows the loading state first, then reloads the
 * cards with loadCards.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class MemberCardRetryClickListener implements View.OnClickListener {
    final MemberCardActivity activity;

    MemberCardRetryClickListener(MemberCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.netContainer.showLoading();
        this.activity.loadCards();
    }
}
