package com.selvavik.hotel.widget;

import com.nineoldandroids.animation.Animator;

/**
 * Subclasses override onAnimationEnd only; a() and onAnimationStart are final and do nothing.
 */
public class AnimatorEndAdapter extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    public AnimatorEndAdapter() {
        super();
    }

    public final void a() {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }
}
