package com.selvavik.hotel.view;

import android.view.View;

/**
 * A click leaves through closeActivity; it does not reload anything.
 */
final class BaseActivityRetryClickListener implements View.OnClickListener {
    final InnBaseActivity activity;

    BaseActivityRetryClickListener(InnBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.closeActivity();
    }
}
