/*
 * Makes the share dialog's content panel visible once the show animation started by
 * ShowAnimationRunner ends. DismissAnimationListener later sets it invisible again.
 */
package com.selvavik.hotel.order;

import android.view.View;
import android.view.animation.Animation;

import com.selvavik.hotel.widget.AnimationEndAdapter;

final class ShowAnimationListener extends AnimationEndAdapter {

    final ShowAnimationRunner runner;

    ShowAnimationListener(ShowAnimationRunner runner) {
        super();
        this.runner = runner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        runner.dialog.contentView.setVisibility(View.VISIBLE);
    }

}
