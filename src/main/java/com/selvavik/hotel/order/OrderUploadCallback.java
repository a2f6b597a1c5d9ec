/*
 * Uploads the booked order after the query-action HttpTask completes. It stamps the web order info
 * with a local creation time and, under the key rule, the bound channel in hex form, and it merges
 * the reply parameters when the result code is 1. It then calls UploadOrderTask.uploadOrder on the
 * order inside this callback. A stat 1 result copies pay info, inner id, share, tips and coins
 * onto the order. Any other outcome marks the order as local, saves it in OrderDao and starts an
 * OrderUploadLogTask. In both cases OrderFormBuilder then rebuilds the order's info groups.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.UploadOrderResult;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.order.OrderDao;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.OrderUploadLogTask;
import com.selvavik.hotel.utility.HotelUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class OrderUploadCallback implements com.selvavik.hotel.webhacker.TaskCallback
{

    final OrderSubmitResultCallback parent;

    OrderUploadCallback(OrderSubmitResultCallback callback)
    {
        parent = callback;
    }

    public final void onResult(Map<String, Object> params, HttpTask task, int resultCode)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The timestamp uses the device clock in the default time zone, in the form yyyy-MM-dd
        // HH:mm:ss.
        parent.activity.order.getWebOrderInfo().put("client_ordercreatetime", dateFormat.format(new Date()));
        parent.activity.order.getWebOrderInfo().put("rule", TypeUtils.intToHex(TypeUtils.getBindChannel(HotelUtils.getPrefix(parent.activity.order.getHid()))));
        if (params != null && resultCode == 1)
            parent.activity.order.getWebOrderInfo().putAll(params);
        UploadOrderResult uploadResult = UploadOrderTask.uploadOrder(parent.activity.order);
        // A null upload result takes the same local-save path as a stat other than 1.
        if (uploadResult != null && uploadResult.getStat() == 1)
        {
            parent.activity.order.setPayInfo(uploadResult.getPayInfo());
            parent.activity.order.setOrderId(uploadResult.getInnerId());
            parent.activity.order.setShare(uploadResult.getShare());
            parent.activity.order.setTips(uploadResult.getTips());
            parent.activity.order.setPayCoin(uploadResult.getPayCoin());
            parent.activity.order.setGetCoin(uploadResult.getGetCoin());
        } else
        {
            parent.activity.order.setLocalOrder(true);
            OrderDao.getInstance(InnmallApp.getInstance()).saveOrder(parent.activity.order);
            TaskExecutor.getInstance().execute(new OrderUploadLogTask(parent.activity, parent.activity.order, uploadResult));
        }
        OrderFormBuilder.fillOrderInfoGroups(parent.activity.order);
    }
}
