package com.selvavik.hotel.SixForFive;

import android.view.View;
import android.view.animation.Animation;

import com.selvavik.hotel.widget.AnimationEndAdapter;

/**
 * Closes the dialog once its content has slid out.
 */
final class FirstDialogAnimationEndListener extends AnimationEndAdapter {
    final FirstDialog dialog;
    final boolean detail;

    FirstDialogAnimationEndListener(FirstDialog dialog, boolean detail) {
        this.dialog = dialog;
        this.detail = detail;
    }

    public final void onAnimationEnd(Animation animation) {
        this.dialog.contentView.setVisibility(View.GONE);
        this.dialog.closeActivity();
    }
}
