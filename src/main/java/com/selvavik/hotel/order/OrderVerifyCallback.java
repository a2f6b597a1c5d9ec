/*
 * Handles the order verification reply for OrderConfirmActivity. A stat 1 reply makes the order
 * given at construction the activity's order, stores the verify info, applies it through
 * OrderHelper and rebinds. Stat 3 and every other stat show the server message, or a default text,
 * in a long toast. A null result is passed to ExceptionHandler with the task's exception.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.widget.ToastUtil;

final class OrderVerifyCallback implements TaskResultListener
{

    public OrderVerifyCallback(OrderConfirmActivity activity, Order order)
    {
        this.activity = activity;
        this.order = order;
    }

    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception e)
    {
        OrderVerifyInfo verifyInfo = (OrderVerifyInfo)result;
        
        if (verifyInfo != null)
        {
            if (verifyInfo.getStat() == 1)
            {
                // The candidate order becomes the activity's order only once verification
                // succeeds; on any failure the activity keeps its previous order.
                activity.order = order;
                activity.verifyInfo = verifyInfo;
                OrderHelper.applyVerifyInfo(activity.order, verifyInfo);
                activity.bindOrder();
            }
            
            else if (verifyInfo.getStat() == 3)
            {
                // Stat 3 has its own fallback text, which says the room type is unavailable.
                String msg = verifyInfo.getMsg();
                if(TextUtils.isEmpty(msg))
                    msg = "房型不可预订，为您获取最新房态";
                ToastUtil.makeToast(activity.asContext(), msg, ToastUtil.lengthLong).show();
            } else
            {
                String msg = verifyInfo.getMsg();
                if(TextUtils.isEmpty(msg)){
                    msg = "验证订单失败~";
                }
                ToastUtil.makeToast(activity.asContext(), msg, ToastUtil.lengthLong).show();
            }
        } else
        {
            ExceptionHandler.handleException(activity.asContext(), e, R.string.unknow_exception);
        }
    }

    final OrderConfirmActivity activity;
    Order order;
}
