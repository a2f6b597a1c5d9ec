/*
 * Dialog-backed task whose background work verifies the held order through ProtocolApi.verifyOrder
 * and returns that call's result.
 */
package com.selvavik.hotel.order;

import android.content.Context;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class SubmitOrderTask extends AsyncDialogTask
{
  Order order;

  public SubmitOrderTask(Context context, String message, Order order)
  {
    super(context, message);
    this.order = order;
  }

  @Override
  protected final Object requestData()
  {
    return ProtocolApi.verifyOrder(this.order);
  }
}
