package com.selvavik.hotel.view;

import android.view.animation.Animation;

import com.selvavik.hotel.widget.AnimationEndAdapter;

final class MemberCardAnimationEndListener extends AnimationEndAdapter {
    final MemberCardActivity activity;

    MemberCardAnimationEndListener(MemberCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // 4 is View.INVISIBLE: the container keeps its space while its children are dropped.
        this.activity.fmGroup.setVisibility(4);
        this.activity.fmGroup.removeAllViews();
    }
}
