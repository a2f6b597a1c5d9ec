/*
 * Dialog button handler that only dismisses the dialog. HotelOrderFlow puts it on the
 * agreement-price notice, so choosing this button books nothing.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class CancelDialClickListener extends ButtonClickListener {
  final HotelOrderFlow orderFlow;
  
  CancelDialClickListener(HotelOrderFlow flow) {
    this.orderFlow = flow;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
