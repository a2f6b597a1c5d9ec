/*
 * Click handler that toggles a SlidingDrawer, animating it closed when expanded and open
 * otherwise; clicks are ignored while the drawer is locked.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class SlidingDrawerClickListener implements View.OnClickListener {

    final SlidingDrawer drawer;

    private SlidingDrawerClickListener(SlidingDrawer slidingDrawer) {
        super();
        this.drawer = slidingDrawer;
    }

    /**
     * The byte parameter only distinguishes this package-visible constructor from the private one.
     */
    SlidingDrawerClickListener(SlidingDrawer slidingDrawer, byte marker) {
        this(slidingDrawer);
    }

    @Override
    public final void onClick(View v) {
        if (!drawer.locked) {
            if (drawer.expanded) {
                drawer.animateClose();
            } else {
                drawer.animateOpen();
            }
        }
    }

}
