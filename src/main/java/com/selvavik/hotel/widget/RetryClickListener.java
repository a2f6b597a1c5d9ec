/*
 * Retry click wrapper: with a listener set, it shows the container's progress view and hides its
 * error message, then delegates; with a null listener the click changes nothing.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class RetryClickListener implements View.OnClickListener{

    final NetBaseContainer container;

    View.OnClickListener listener;

    public RetryClickListener(NetBaseContainer container, View.OnClickListener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            container.progressView.setVisibility(View.VISIBLE);
            container.errorMessage.setVisibility(View.GONE);

            listener.onClick(v);
        }
    }

}
