/*
 * Retries the high-star load by calling the activity's retry through the HighProCallback that
 * created this listener.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class RetryClickListener
  implements View.OnClickListener
{
  final HighProCallback callback;

  RetryClickListener(HighProCallback callback)
  {
    this.callback = callback;
  }

  public final void onClick(View view)
  {
    this.callback.activity.retry();
  }
}
