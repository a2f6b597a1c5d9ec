/*
 * Pull-to-refresh listener for the detail screen's ScrollView; each pull calls
 * loadUserInfo(false), and the refresh indicator is ended later through onRefreshComplete in the
 * info and load callbacks.
 */
package com.selvavik.hotel.view;

import android.widget.ScrollView;

import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshBase;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshListener;

final class MemberCardDetailRefreshListener implements PullToRefreshListener<ScrollView> {
    final MemberCardDetailActivity activity;

    MemberCardDetailRefreshListener(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        this.activity.loadUserInfo(false);
    }
}
