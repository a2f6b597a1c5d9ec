/*
 * Click listener that starts loading on the InnBaseActivity it holds, whichever view was clicked.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class BaseActivityClickListener implements View.OnClickListener {
    final InnBaseActivity activity;

    BaseActivityClickListener(InnBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startLoading();
    }
}
