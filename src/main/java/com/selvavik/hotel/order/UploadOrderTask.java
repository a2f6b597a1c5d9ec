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

  /**
   * Calls are made with i = 0, 1 and 2. After the third failure, and its 300 ms pause, the method
   * returns null instead of throwing.
   */
  public static UploadOrderResult uploadOrder(Order paramOrder)
  {
    int i = 0;
    // up to three attempts, pausing briefly after each failure
    while (true)
    {
      try
      {
        return i < 3 ? ProtocolApi.uploadOrder(paramOrder) : null;
      }
      catch (Exception localException)
      {
        LogUtil.logError("UploadOrderTask", localException.toString());
        try
        {
          Thread.sleep(300L);
        }
        catch (InterruptedException localInterruptedException)
        {
          localInterruptedException.printStackTrace();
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
