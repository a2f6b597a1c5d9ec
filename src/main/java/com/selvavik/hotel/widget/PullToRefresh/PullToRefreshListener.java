package com.selvavik.hotel.widget.PullToRefresh;

import android.view.View;

public interface PullToRefreshListener<V extends View> {
    void onRefresh(PullToRefreshBase<V> refreshView);
}
