/*
 * Slides the dialog's root down into place over 300 ms, starting one full height above. Before
 * layout the height is 0, so nothing moves.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class GoMarketShowTask
  implements Runnable
{
  final GoMarketDialog dialog;

  GoMarketShowTask(GoMarketDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void run()
  {
    TranslateAnimation slideDown = new TranslateAnimation(0.0F, 0.0F, -this.dialog.rootView.getHeight(), 0.0F);
    slideDown.setDuration(300L);
    this.dialog.rootView.startAnimation(slideDown);
    this.dialog.rootView.setVisibility(View.VISIBLE);
  }
}
