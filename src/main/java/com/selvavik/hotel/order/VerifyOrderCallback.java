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
  final OrderSubmitter params;

  VerifyOrderCallback(OrderSubmitter paramOrderSubmitter)
  {
    this.params = paramOrderSubmitter;
  }

  /**
   * Stat 1 notifies success before the verify info is applied and the confirm screen starts. Stat
   * 3 does nothing: there is no callback and no toast.
   */
  @Override
  public final void onTaskComplete(Object paramObject, AsyncDialogTask paramAsyncDialogTask, Exception paramException)
  {
    OrderVerifyInfo localOrderVerifyInfo = (OrderVerifyInfo)paramObject;
    if (localOrderVerifyInfo != null)
    {
      if (localOrderVerifyInfo.getStat() == 1)
      {
        if (this.params.listener != null)
          this.params.listener.onResult(true);
        OrderHelper.applyVerifyInfo(this.params.order, localOrderVerifyInfo);
        OrderConfirmActivity.startWithVerifyInfo(this.params.activity, this.params.order, this.params.hotel, localOrderVerifyInfo);
      }
      else if (localOrderVerifyInfo.getStat() != 3)
      {
        if (this.params.listener != null)
          this.params.listener.onResult(false);
        String str = localOrderVerifyInfo.getMsg();
        // An empty server message falls back to a generic failure text.
        if (TextUtils.isEmpty(str))
          str = "验证订单失败~";
        ToastUtil.makeToast(this.params.activity, str, ToastUtil.lengthShort).show();
      }
    }
    else
    {
      if (this.params.listener != null)
        this.params.listener.onResult(false);
      // A null result is handled through the passed exception, which may itself be null.
      LogUtil.logError("verifyOrderCompleter", String.valueOf(paramException));
      ExceptionHandler.handleException(this.params.activity, paramException, R.string.unknow_exception);
    }
  }
}
