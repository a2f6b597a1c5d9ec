/*
 * Posted by OrderShareDialog.onCreate. It plays the bottom-show animation on the dialog's content
 * panel and attaches a ShowAnimationListener that makes the panel visible when the animation ends.
 */
package com.selvavik.hotel.order;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selvavik.hotel.view.R;

final class ShowAnimationRunner implements Runnable {

    final OrderShareDialog dialog;

    ShowAnimationRunner(OrderShareDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The animation is loaded from the dialog's context on each run. The panel's visibility
        // changes only when the animation ends.
        Animation bottomShowAnim = AnimationUtils.loadAnimation(dialog.getContext(), R.anim.popup_bottomshow);
        Animation.AnimationListener listener = new ShowAnimationListener(ShowAnimationRunner.this);
        bottomShowAnim.setAnimationListener(listener);
        dialog.contentView.startAnimation(bottomShowAnim);
    }
}
