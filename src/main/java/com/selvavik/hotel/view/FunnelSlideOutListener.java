/*
 * Finishes the panel's slide-out: the title content keeps a negative bottom margin equal to
 * offset, and the panel is marked collapsed with its content hidden.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class FunnelSlideOutListener
  implements Animation.AnimationListener
{
  final FunnelActivity activity;
  final int offset;

  FunnelSlideOutListener(FunnelActivity activity, int offset)
  {
    this.activity = activity;
    this.offset = offset;
  }

  public final void onAnimationEnd(Animation animation)
  {
    // A zero translation replaces the finished slide, so from here on the margin alone holds the
    // view in place.
    TranslateAnimation resetAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
    this.activity.titleContent.setAnimation(resetAnimation);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.activity.titleContent.getLayoutParams();
    // Offset is taken as a positive distance, so an offset of 300 gives a margin of -300.
    layoutParams.bottomMargin = (-this.offset);
    this.activity.titleContent.setLayoutParams(layoutParams);
    // The panel counts as collapsed only after the animation ends; GONE stops contentView taking
    // space.
    this.activity.expanded = false;
    this.activity.contentView.setVisibility(View.GONE);
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
  }
}
