/*
 * Long-click listener that forwards to the layout's handleLongClick and returns true, so the event
 * counts as consumed.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class SwipeLayoutLongClickListener implements View.OnLongClickListener {
    final SwipeLayout swipeLayout;

    SwipeLayoutLongClickListener(SwipeLayout swipeLayout) {
        super();
        this.swipeLayout = swipeLayout;
    }

    @Override
    public final boolean onLongClick(View view) {
        swipeLayout.handleLongClick();
        return true;
    }
}
