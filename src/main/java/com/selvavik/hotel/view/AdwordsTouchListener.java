/*
 * Makes the activity's popup window focusable on any touch and applies that through update().
 * Returning false leaves the touch event for other handlers.
 */
package com.selvavik.hotel.view;

import android.view.MotionEvent;
import android.view.View;

final class AdwordsTouchListener
  implements View.OnTouchListener
{
  final AdwordsActivity activity;

  AdwordsTouchListener(AdwordsActivity adwordsActivity)
  {
    this.activity = adwordsActivity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    this.activity.popupWindow.setFocusable(true);
    this.activity.popupWindow.update();
    return false;
  }
}
