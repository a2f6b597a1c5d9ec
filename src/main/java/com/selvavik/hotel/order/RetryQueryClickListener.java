/*
 * Retry handler for the error view. It queries the order again with the activity's oid and does
 * nothing while oid is null or empty.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;
import android.view.View;

final class RetryQueryClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    RetryQueryClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(this.activity.oid))
            this.activity.queryOrder(this.activity.oid, false);
    }
}
