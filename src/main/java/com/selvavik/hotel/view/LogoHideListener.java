/*
 * Last step of the scene intro chain, started by BannerSlideListener. When the slide-up animation
 * ends, it announces this on EventBus and removes the logo and channel views.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;

import com.selvavik.hotel.widget.AnimationEndAdapter;

final class LogoHideListener extends AnimationEndAdapter {

    private final BannerSlideListener parent;

    LogoHideListener(BannerSlideListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The AnimationDoneEvent is handed to EventBus before either view is hidden.
        de.greenrobot.event.EventBus.getDefault().post(new AnimationDoneEvent());
        // GONE also frees the layout space, unlike INVISIBLE.
        this.parent.activity.findView(R.id.bottomLogo).setVisibility(View.GONE);
        this.parent.activity.findView(R.id.channelView).setVisibility(View.GONE);
    }
}
