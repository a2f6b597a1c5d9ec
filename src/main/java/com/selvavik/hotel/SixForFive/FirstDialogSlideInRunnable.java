package com.selvavik.hotel.SixForFive;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class FirstDialogSlideInRunnable implements Runnable {
    final FirstDialog dialog;

    FirstDialogSlideInRunnable(FirstDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        // Slides the content in from one content height above over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, (float) -this.dialog.contentView.getHeight(), 0f);
        translateAnimation.setDuration(300);
        this.dialog.contentView.startAnimation(translateAnimation);
        this.dialog.contentView.setVisibility(View.VISIBLE);
    }
}
