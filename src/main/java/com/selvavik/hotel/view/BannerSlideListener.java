/*
 * Runs the second step of the scene's intro animation. When the first animation ends, it slides
 * the bottom view up into place and chains to LogoHideListener for the last step.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.selvavik.hotel.widget.AnimationEndAdapter;

final class BannerSlideListener extends AnimationEndAdapter {

    /**
     * Kept package-visible so that LogoHideListener can reach the activity through this listener.
     */
    final SceneActivity activity;

    BannerSlideListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The view starts its own height below its final place and moves up to offset 0. For
        // example, a 120 px view starts 120 px lower.
        Animation slideUp =
                new TranslateAnimation(0.0F, 0.0F, this.activity.bottomView.getHeight(), 0.0F);
        slideUp.setDuration(1000L);
        slideUp.setAnimationListener(new LogoHideListener(this));
        this.activity.bottomView.startAnimation(slideUp);
        // The view is made visible right after the animation starts, so it does not stay hidden
        // during the slide.
        this.activity.bottomView.setVisibility(View.VISIBLE);
    }
}
