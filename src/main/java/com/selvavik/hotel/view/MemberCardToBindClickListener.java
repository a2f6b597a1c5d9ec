/*
 * A click calls refreshCard with a null argument on MemberCardToBindActivity.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class MemberCardToBindClickListener implements View.OnClickListener {
    final MemberCardToBindActivity activity;

    MemberCardToBindClickListener(MemberCardToBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.refreshCard(null);
    }
}
