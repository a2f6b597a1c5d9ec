/*
 * Completion listener that ignores both its result and exception. HotelOrderFlow passes it as the
 * listener when it starts the order task.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.task.ResultCallback;

final class NoopTaskListener implements ResultCallback {
  final HotelOrderFlow orderFlow;
  
  NoopTaskListener(HotelOrderFlow flow) {
    this.orderFlow = flow;
  }
  
  @Override
  public void onResult(Object result, Exception exception) {}
}
