/*
 * Reloads the balance when the user pulls the balance scroll view down. It calls the same
 * refreshBalance entry point as a successful recharge, but passes false and no text.
 */
package com.selvavik.hotel.view;

import android.widget.ScrollView;

import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshBase;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshListener;

final class UserBalanceRefreshListener implements PullToRefreshListener<ScrollView> {

    private final UserBalanceActivity activity;

    UserBalanceRefreshListener(UserBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ScrollView> scrollViewPullToRefreshBase) {
        UserBalanceActivity.refreshBalance(this.activity, false, null);
    }
}
