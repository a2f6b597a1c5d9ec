/*
 * Back action for MyBalanceActivity: if the panel is visible, a tap only hides it, and only a tap
 * while the panel is not visible finishes the activity.
 */
package com.selvavik.hotel.balance;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final MyBalanceActivity activity;

    BackClickListener(MyBalanceActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.panel.getVisibility() == View.VISIBLE) {
            activity.panel.setVisibility(View.INVISIBLE);
        } else {
            activity.finish();
        }
    }
}
