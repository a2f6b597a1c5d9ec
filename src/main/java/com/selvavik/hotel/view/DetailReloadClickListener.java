/*
 * Retry listener for the detail screen's error view; a click reloads the protocol data by calling
 * loadProtocol with the first flag true and the second false.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class DetailReloadClickListener implements View.OnClickListener {
    final MemberCardDetailActivity activity;

    DetailReloadClickListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.loadProtocol(true, false);
    }
}
