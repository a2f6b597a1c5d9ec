/*
 * Slides the content view down from one view height above its place over 300 ms;
 * FirstDialog.onCreate posts it after a delay.
 */
package com.selvavik.hotel.ActivitiesDialog;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class SlideInRunnable implements Runnable {
    final FirstDialog dialog;

    SlideInRunnable(FirstDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void run() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, (float)-this.dialog.contentView.getHeight(), 0f);
        translateAnimation.setDuration(300);
        this.dialog.contentView.startAnimation(translateAnimation);
        // Made visible right after the animation starts, so it first appears at the raised start
        // position.
        this.dialog.contentView.setVisibility(View.VISIBLE);
    }
}
