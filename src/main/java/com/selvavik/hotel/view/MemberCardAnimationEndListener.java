/*
 * When an animation ends, hides the activity's fmGroup container and removes all its children, so
 * the container is left empty and invisible but still holds its place in the layout.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;

import com.selvavik.hotel.widget.AnimationEndAdapter;

final class MemberCardAnimationEndListener extends AnimationEndAdapter {
    final MemberCardActivity activity;

    MemberCardAnimationEndListener(MemberCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The container keeps its space while its children are dropped.
        this.activity.fmGroup.setVisibility(View.INVISIBLE);
        this.activity.fmGroup.removeAllViews();
    }
}
