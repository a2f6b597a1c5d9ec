/*
 * Click listener that opens a share dialog for the activity's order, which it reads at click time.
 */
package com.selvavik.hotel.order;

import android.view.View;

final class OrderSuccessShareClickListener
  implements View.OnClickListener
{
  final OrderSuccessActivity activity;

  OrderSuccessShareClickListener(OrderSuccessActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    new OrderShareDialog(this.activity, this.activity.order).show();
  }
}
