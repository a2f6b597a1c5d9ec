package com.selvavik.hotel.widget;

import com.nineoldandroids.animation.Animator;

/**
 * Subclasses override onAnimationEnd only; both methods named a are final and do nothing.
 */
public class AnimatorEndAdapter implements Animator.AnimatorListener {
    public AnimatorEndAdapter() {
        super();
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }
}
