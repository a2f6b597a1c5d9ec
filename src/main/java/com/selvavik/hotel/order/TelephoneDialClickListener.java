/*
 * Dials the phone number chosen from the list HotelOrderFlow shows when a booking has several
 * numbers, then closes the dialog.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.utility.ViewUtility;

import java.util.ArrayList;

final class TelephoneDialClickListener implements DialogInterface.OnClickListener {
  final HotelOrderFlow orderFlow;
  
  final ArrayList telList;
  
  TelephoneDialClickListener(HotelOrderFlow flow, ArrayList list) {
    this.orderFlow = flow;
    this.telList = list;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The index is checked against the list, so a which value outside it only dismisses the
    // dialog. Each element must be a KeyValueModel whose value is the number.
    if (which >= 0 && which < this.telList.size()) {
      KeyValueModel keyValueModel = (KeyValueModel) this.telList.get(which);
      ViewUtility.openDialer(this.orderFlow.activity, keyValueModel.getValue());
    } 
    dialog.dismiss();
  }
}
