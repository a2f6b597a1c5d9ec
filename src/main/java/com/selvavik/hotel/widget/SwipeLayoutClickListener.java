/*
 * Click listener that hands every click to SwipeLayout.handleClick for its layout, whichever view
 * was clicked.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class SwipeLayoutClickListener implements View.OnClickListener {
    final SwipeLayout swipeLayout;

    SwipeLayoutClickListener(SwipeLayout swipeLayout) {
        super();
        this.swipeLayout = swipeLayout;
    }

    @Override
    public final void onClick(View view) {
        SwipeLayout.handleClick(swipeLayout);
    }
}
