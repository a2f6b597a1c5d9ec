/*
 * On a code-1 result, marks the order cancelled with status 1 and sets unusedFlag. A local order
 * is then saved through OrderDao, and any other order is uploaded through UploadOrderTask.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TaskCallback;
import com.selvavik.hotel.webhacker.order.OrderDao;

import java.util.Map;

final class CancelStatusCallback implements TaskCallback {

    final OrderDetailActivity activity;

    CancelStatusCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Map<String, Object> map, HttpTask task, int code) {

        if (code != 1) {
            return;
        }

        // OrderStatusCallback checks this flag: while it is set, a later server status of 0 or 5
        // only clears it and leaves this cancelled state in place.
        this.activity.unusedFlag = true;
        this.activity.order.setStatus(1);
        this.activity.order.setStatusDesc("已取消");

        if (this.activity.order.isLocalOrder()) {
            OrderDao.getInstance(this.activity.asContext()).updateOrder(this.activity.order);
            return;
        }

        UploadOrderTask.uploadOrder(this.activity.order);
    }
}
