/*
 * Pull-to-refresh handler for the order scroll view. A config order is refreshed through
 * queryWebOrder(false, true), any other order is queried again by its order id, and nothing
 * happens while the order is null.
 */
package com.selvavik.hotel.order;

import android.widget.ScrollView;

import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshBase;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshListener;

final class PullRefreshListener implements PullToRefreshListener<ScrollView> {

    final OrderDetailActivity activity;

    PullRefreshListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (this.activity.order != null) {
            if (this.activity.order.isConfigOrder()) {
                this.activity.queryWebOrder(false, true);
                return;
            }
            this.activity.queryOrder(this.activity.order.getOrderId(), false);
        }
    }

}
