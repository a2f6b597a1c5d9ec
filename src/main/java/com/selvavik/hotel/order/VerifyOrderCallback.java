/*
 * Handles a verification result on behalf of an OrderSubmitter, using its listener, order, hotel
 * and activity. A result with stat 1 reports success, copies the verify info onto the order and
 * opens the confirm screen. Any other stat except 3 reports failure and toasts the server message
 * or a default text. A null result reports failure and passes the exception to the shared handler.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;

final class VerifyOrderCallback
  implements TaskResultListener
{
  final OrderSubmitter submitter;

  VerifyOrderCallback(OrderSubmitter submitter)
  {
    this.submitter = submitter;
  }

  @Override
  public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception)
  {
    OrderVerifyInfo verifyInfo = (OrderVerifyInfo)result;
    if (verifyInfo != null)
    {
      if (verifyInfo.getStat() == 1)
      {
        if (this.submitter.listener != null)
          this.submitter.listener.onResult(true);
        // The listener is told of success before the order receives the verified data.
        OrderHelper.applyVerifyInfo(this.submitter.order, verifyInfo);
        OrderConfirmActivity.startWithVerifyInfo(this.submitter.activity, this.submitter.order, this.submitter.hotel, verifyInfo);
      }
      else if (verifyInfo.getStat() != 3)
      {
        if (this.submitter.listener != null)
          this.submitter.listener.onResult(false);
        String message = verifyInfo.getMsg();
        if (TextUtils.isEmpty(message))
          message = "验证订单失败~";
        ToastUtil.makeToast(this.submitter.activity, message, ToastUtil.lengthShort).show();
      }
    }
    else
    {
      if (this.submitter.listener != null)
        this.submitter.listener.onResult(false);
      LogUtil.logError("verifyOrderCompleter", String.valueOf(exception));
      ExceptionHandler.handleException(this.submitter.activity, exception, R.string.unknow_exception);
    }
  }
}
