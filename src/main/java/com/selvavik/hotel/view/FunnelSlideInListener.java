package com.selvavik.hotel.view;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * Runs when titleContent finishes sliding in; it sets the final position in layout and marks the
 * panel expanded.
 */
final class FunnelSlideInListener
  implements Animation.AnimationListener
{
  final FunnelActivity activity;

  FunnelSlideInListener(FunnelActivity paramFunnelActivity)
  {
    this.activity = paramFunnelActivity;
  }

  public final void onAnimationEnd(Animation paramAnimation)
  {
    // A zero-distance translation replaces the finished animation, so the resting position comes
    // only from the margin set next.
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
    this.activity.titleContent.setAnimation(localTranslateAnimation);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.activity.titleContent.getLayoutParams();
    localLayoutParams.bottomMargin = 0;
    this.activity.titleContent.setLayoutParams(localLayoutParams);
    // expanded turns true only when the animation ends, so it still reads false during the slide;
    // 0 is VISIBLE.
    this.activity.expanded = true;
    this.activity.contentView.setVisibility(0);
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
    this.activity.titleContent.invalidate();
  }
}
