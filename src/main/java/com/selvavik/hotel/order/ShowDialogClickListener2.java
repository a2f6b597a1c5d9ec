package com.selvavik.hotel.order;

import android.view.View;

/**
 * Opens the share dialog for the order the activity holds at click time, not at construction.
 */
final class ShowDialogClickListener2
  implements View.OnClickListener
{
  final OrderSuccessActivity activity;

  ShowDialogClickListener2(OrderSuccessActivity paramOrderSuccessActivity)
  {
    this.activity = paramOrderSuccessActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    new OrderShareDialog(this.activity, this.activity.order).show();
  }
}
