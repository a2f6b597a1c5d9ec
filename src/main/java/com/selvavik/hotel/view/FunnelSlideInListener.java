/*
 * Finishes the panel's slide-in: once the animation ends, the title content is fixed at its shown
 * position, marked expanded, and its content is made visible.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class FunnelSlideInListener
  implements Animation.AnimationListener
{
  final FunnelActivity activity;

  FunnelSlideInListener(FunnelActivity activity)
  {
    this.activity = activity;
  }

  public final void onAnimationEnd(Animation animation)
  {
    // Swapping in a zero translation and zeroing bottomMargin moves the real layout to where the
    // slide ended, so the view stays put.
    TranslateAnimation resetAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
    this.activity.titleContent.setAnimation(resetAnimation);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.activity.titleContent.getLayoutParams();
    layoutParams.bottomMargin = 0;
    this.activity.titleContent.setLayoutParams(layoutParams);
    // expanded turns true only when the animation ends, so it still reads false during the slide.
    this.activity.expanded = true;
    this.activity.contentView.setVisibility(View.VISIBLE);
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
    // Redraws the title content as the slide begins.
    this.activity.titleContent.invalidate();
  }
}
