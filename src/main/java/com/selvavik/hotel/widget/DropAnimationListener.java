package com.selvavik.hotel.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows a CustomGridView child as its drop animation starts.
 */
final class DropAnimationListener implements Animation.AnimationListener {

    private final CustomGridView grid;
    private final View child;

    DropAnimationListener(CustomGridView grid, View child) {
        this.grid = grid;
        this.child = child;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        child.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        grid.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
