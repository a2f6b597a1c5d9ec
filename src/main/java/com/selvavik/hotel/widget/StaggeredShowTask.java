package com.selvavik.hotel.widget;

import android.view.View;

/**
 * Drops in the child at position i of the order a CustomGridView computed.
 */
final class StaggeredShowTask implements Runnable {

    private final CustomGridView grid;
    private final int[] order;
    private final int index;

    StaggeredShowTask(CustomGridView grid, int[] order, int index) {
        this.grid = grid;
        this.order = order;
        this.index = index;
    }

    @Override
    public void run() {
        View child = grid.getChildAt(order[index]);
        if (child != null) {
            child.startAnimation(grid.createDropAnimation(child));
        }
    }
}
