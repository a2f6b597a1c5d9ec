/*
 * Hides the dialog's root view and then closes the activity only after the hide animation ends, so
 * closing never cuts the animation short.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.Animation;

import com.selvavik.hotel.widget.AnimationEndAdapter;

final class GoMarketHideListener extends AnimationEndAdapter
{
  final GoMarketDialog dialog;

  GoMarketHideListener(GoMarketDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onAnimationEnd(Animation animation)
  {
    this.dialog.rootView.setVisibility(View.GONE);
    this.dialog.closeActivity();
  }
}
