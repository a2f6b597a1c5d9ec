package com.selvavik.hotel.widget.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A one-line message bar at the bottom of a container that hides itself after its duration.
 * Built with SnackBarBuilder.
 */
public final class SnackBar implements Runnable {
    public enum Style { DEFAULT }

    final ViewGroup container;
    final TextView messageView;
    final long duration;
    final boolean animated;

    SnackBar(Context context, ViewGroup container, Style style, long duration, boolean animated) {
        this.container = container;
        this.duration = duration;
        this.animated = animated;
        messageView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setGravity(Gravity.CENTER_VERTICAL);
        messageView.setBackgroundColor(0xE0333333);
        messageView.setTextColor(Color.WHITE);
    }

    public final void setMessage(String message) {
        messageView.setText(message);
    }

    public final void show() {
        if (messageView.getParent() == null) {
            container.addView(messageView, bottomParams());
        }
        messageView.setVisibility(View.VISIBLE);
        if (animated) {
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(250);
            messageView.startAnimation(in);
        }
        messageView.removeCallbacks(this);
        messageView.postDelayed(this, duration);
    }

    /** Hides the bar once its time is up. */
    @Override
    public final void run() {
        container.removeView(messageView);
    }

    private ViewGroup.LayoutParams bottomParams() {
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (container instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(w, h, Gravity.BOTTOM);
        }
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            return lp;
        }
        return new ViewGroup.LayoutParams(w, h);
    }
}
