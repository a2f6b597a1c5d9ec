/*
 * Abstract animation listener whose start and repeat callbacks do nothing, so subclasses implement
 * only onAnimationEnd.
 */
package com.selvavik.hotel.widget;

import android.view.animation.Animation;

public abstract class AnimationEndAdapter implements Animation.AnimationListener {

    public AnimationEndAdapter() {
        super();
    }

    @Override
    public void onAnimationStart(Animation arg0) {


    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

}
