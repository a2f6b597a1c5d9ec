/*
 * Adapter observer that forwards both data change and invalidation to the pager's dataSetChanged,
 * so either event triggers the same refresh.
 */
package com.selvavik.hotel.widget;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver {

    private final MViewPager pager;

    PagerDataObserver(MViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        pager.dataSetChanged();
    }

}
