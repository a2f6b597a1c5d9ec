/*
 * Click handler for the ShareDialog backdrop. It slides the action panel up while fading it out
 * over 300 ms, and DismissAnimatorListener then dismisses the dialog.
 */
package com.selvavik.hotel.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selvavik.hotel.utility.ViewUtility;

final class DismissOnClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    DismissOnClickListener(ShareDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AnimatorSet set = new AnimatorSet();
        Animator[] all = new Animator[2];
        // dpToPx converts -100 dp to pixels, so the upward slide scales with screen density.
        all[0] = ObjectAnimator.ofFloat(dialog.actionPanel, "translationY", 0f, ViewUtility.dpToPx(dialog.getContext(), -100f));
        all[1] = ObjectAnimator.ofFloat(dialog.actionPanel, "alpha", 1f, 0f);
        set.playTogether(all);
        set.setDuration(300).start();
        set.addListener(new DismissAnimatorListener(this));
    }
}
