/*
 * Closes the dialog when its slide-out animation ends, hiding the content view first so it is not
 * drawn back at its start spot.
 */
package com.selvavik.hotel.ActivitiesDialog;

import android.view.View;
import android.view.animation.Animation;

import com.selvavik.hotel.widget.AnimationEndAdapter;

final class DismissAnimationListener extends AnimationEndAdapter {

  final FirstDialog dialog;
  final boolean dismiss;

  DismissAnimationListener(FirstDialog dialog, boolean z) {
    this.dialog = dialog;
    // The constructor argument is not read; dismiss is set to true in every case.
    this.dismiss = true;
  }

  public final void onAnimationEnd(Animation animation) {
    this.dialog.contentView.setVisibility(View.GONE);
    this.dialog.closeActivity();
  }
}
