/*
 * Back button for the coupon list. It posts a CouponSelection with type "0" on the default
 * EventBus before closing the activity, so subscribers get an event even though no coupon was
 * picked.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.data2.CouponSelection;

import de.greenrobot.event.EventBus;

final class CouponBackClickListener
  implements View.OnClickListener
{
  final CouponListActivity activity;

  CouponBackClickListener(CouponListActivity couponListActivity)
  {
    this.activity = couponListActivity;
  }

  @Override
  public final void onClick(View view)
  {
    CouponSelection selection = new CouponSelection();
    selection.type = "0";
    EventBus.getDefault().post(selection);
    this.activity.closeActivity();
  }
}
