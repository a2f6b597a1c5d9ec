/*
 * A click opens the bind panel on the member card screen by calling showBindPanel(true).
 */
package com.selvavik.hotel.view;

import android.view.View;

final class MemberCardRefreshClickListener implements View.OnClickListener {
    final MemberCardActivity activity;

    MemberCardRefreshClickListener(MemberCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showBindPanel(true);
    }
}
