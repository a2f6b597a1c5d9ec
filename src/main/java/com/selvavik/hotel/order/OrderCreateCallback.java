/*
 * Completes the create-order step for OrderConfirmActivity by mapping an OrderCreateInfo reply
 * onto the activity's shared Order. The copying happens before onOrderCreated is called, so that
 * method sees the server's ids, status, prices and coins already on the order. Failures end with a
 * short toast or an ExceptionHandler message, and onOrderCreated is not called for them.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.SixForFive.SixForFiveManager;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderCreateInfo;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Handles the create-order reply. Stat 1 copies ids, status, prices and coins into the order and
 * continues; any other outcome refreshes the coin info and shows an error.
 */
final class OrderCreateCallback implements TaskResultListener
{
    final OrderConfirmActivity activity;

    OrderCreateCallback(OrderConfirmActivity ordercreatetask)
    {
        activity = ordercreatetask;
    }

    /**
     * The result is cast to OrderCreateInfo, so a null result reaches the outer else branch, and e
     * is then passed to ExceptionHandler.
     */
    public final void onTaskComplete(Object result, AsyncDialogTask asynctask, Exception e)
    {
        OrderCreateInfo orderCreateInfo = (OrderCreateInfo)result;
        if (orderCreateInfo!=null)
        {
            if (orderCreateInfo.getStat() == 1)
            {
                Order order = activity.order;
                // If the activity has no order, no fields are copied, but onOrderCreated still
                // runs with the reply.
                if (order != null && orderCreateInfo != null)
                {
                    order.setOutOid(orderCreateInfo.getOutId());
                    order.setOrderId(orderCreateInfo.getInnerId());
                    order.setStatus(orderCreateInfo.getStatus());
                    order.setStatusDesc(orderCreateInfo.getStatusDesc());
                    order.setTips(orderCreateInfo.getTips());
                    // Total price and user rank come only from the basic info; without it, the
                    // order keeps its earlier values for both.
                    if (orderCreateInfo.getBasicInfo() != null)
                    {
                        order.setTotalPrice(orderCreateInfo.getBasicInfo().price_total);
                        order.setUserRank(orderCreateInfo.getBasicInfo().userrank);
                    }
                    order.setPayCoin(orderCreateInfo.getPayCoin());
                    order.setGetCoin(orderCreateInfo.getGetCoin());
                    order.setPayInfo(orderCreateInfo.getPayInfo());
                }
                activity.onOrderCreated(orderCreateInfo);
                return;
            } else
            {
                // A failed creation also refreshes the coin info, as does a null result below.
                SixForFiveManager.getInstance().fetchInfo(InnmallApp.getInstance(), null);
                // The server message takes priority; a null or empty message falls back to a
                // generic create-order-failed text, shown as a short toast.
                String msg = orderCreateInfo.getMsg();
                if (TextUtils.isEmpty(msg))
                    msg = "创建订单失败~";
                if (!TextUtils.isEmpty(orderCreateInfo.getMsg()))
                    ;
                ToastUtil.makeToast(activity, msg, ToastUtil.lengthShort).show();
            }
        } else
        {
            SixForFiveManager.getInstance().fetchInfo(InnmallApp.getInstance(), null);
            // A null result is reported through ExceptionHandler with the task's exception and the
            // unknow_exception string resource.
            ExceptionHandler.handleException(activity, e, R.string.unknow_exception);
        }
    }

}
