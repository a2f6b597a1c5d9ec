/*
 * Handles the credit-card check started by ConfigOrderSubmitter.submitOrder. A true result moves
 * on to order verification on the same dialog, with CreditCardResultCallback as the result
 * listener. Any other result unregisters the submitter from EventBus, which stops OrderEvent
 * retries, and closes the dialog if it is showing.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

import de.greenrobot.event.EventBus;

final class CreditCardCallback implements TaskResultListener {
  final ConfigOrderSubmitter submitter;
  
  final ActionParam param;
  
  CreditCardCallback(ConfigOrderSubmitter submitter, ActionParam param) {
    this.submitter = submitter;
    this.param = param;
  }
  
  @Override
  public void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
    // The result is unboxed directly, so it must be a non-null Boolean.
    if (((Boolean)result).booleanValue()) {
      this.submitter.requestVerifyOrder(this.param, task.getDialog(), new CreditCardResultCallback(this));
      return;
    } 
    EventBus.getDefault().unregister(this.submitter);
    if (task.getDialog().isShowing())
      task.getDialog().dismiss(); 
  }
}
