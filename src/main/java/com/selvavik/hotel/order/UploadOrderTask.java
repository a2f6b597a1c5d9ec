/*
 * Uploads an order to the server and retries when the call throws. The static method can be called
 * on its own, and the task's background step passes it the order field. The constructor leaves
 * that field unset, so same-package code assigns it.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.UploadOrderResult;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;

public final class UploadOrderTask extends AsyncDialogTask
{
  Order order;

  @Override
  protected final Object requestData()
  {
    return uploadOrder(this.order);
  }

  public static UploadOrderResult uploadOrder(Order order)
  {
    int i = 0;
    // up to three attempts, pausing briefly after each failure
    while (true)
    {
      try
      {
        // If two calls fail and the third succeeds, the third result is returned. After three
        // failures i reaches 3 and null is returned instead of an exception.
        return i < 3 ? ProtocolApi.uploadOrder(order) : null;
      }
      catch (Exception e)
      {
        LogUtil.logError("UploadOrderTask", e.toString());
        try
        {
          Thread.sleep(300L);
        }
        catch (InterruptedException interrupted)
        {
          interrupted.printStackTrace();
        }
        i++;
      }
    }
  }

  protected UploadOrderTask()
  {
    super(null);
  }
}
