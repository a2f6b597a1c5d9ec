/*
 * When a nineoldandroids animation ends, this sets the pay screen's cancel tip view to GONE so it
 * no longer takes up layout space.
 */
package com.selvavik.hotel.order;

import android.view.View;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    final OrderPayActivity activity;

    HideOnAnimationEndListener(OrderPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.cancelTipView.setVisibility(View.GONE);
    }
}
