/*
 * Listener that dismisses the owning ShareDialog once the panel's exit animation, started by
 * DismissOnClickListener, has finished.
 */
package com.selvavik.hotel.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class DismissAnimatorListener extends AnimatorListenerAdapter {
    final DismissOnClickListener owner;

    DismissAnimatorListener(DismissOnClickListener onClickListener) {
        super();
        owner = onClickListener;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        super.onAnimationEnd(anim);
        // The dialog is reached through the click listener this was built from.
        owner.dialog.dismiss();
    }
}
