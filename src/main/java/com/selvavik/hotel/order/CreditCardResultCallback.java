/*
 * Receives the verification result that follows a successful credit-card check. On success it
 * opens the confirmation screen with the submitter's activity and the login parameters.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.utility.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

final class CreditCardResultCallback implements OrderResultListener {
  final CreditCardCallback callback;
  
  CreditCardResultCallback(CreditCardCallback callback) {
    this.callback = callback;
  }
  
  @Override
  public void onOrderResult(Order order, Hotel hotel, HashMap<String, Object> resultMap, boolean success) {
    if (success)
      OrderConfirmActivity.startWithQueryParams(this.callback.submitter.activity, order, hotel, resultMap, this.callback.param); 
    // When the server asks to bind a card (ErrorAction "bindcreditcard"), the submitter stays
    // registered so an OrderEvent can rerun validation. Any other outcome, success included,
    // unregisters it.
    if (!TextUtils.equals(CommonUtils.getMapString(resultMap, "ErrorAction"), "bindcreditcard"))
      EventBus.getDefault().unregister(this.callback.submitter); 
  }
}
