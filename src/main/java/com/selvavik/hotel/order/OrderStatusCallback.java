/*
 * Applies a web order status result to the current order when the code is 1 and the map is not
 * null. If unusedFlag is set and the status is 0 or 5, it only clears the flag. Otherwise it
 * copies the status fields and the whole map into the order and uploads it. It takes the returned
 * inner id when the upload succeeds and saves a local order through OrderDao.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.model.UploadOrderResult;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TaskCallback;
import com.selvavik.hotel.webhacker.order.OrderDao;

import java.util.Map;

final class OrderStatusCallback implements TaskCallback {

    final OrderDetailActivity activity;

    OrderStatusCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Map<String, Object> map, HttpTask task, int code) {
        if (code != 1) {
            return;
        }
        if ((map != null)) {
            // Stays empty when the map has no order_status, so the flag check below fails and the
            // update branch runs.
            String status = "";

            if (map.containsKey("order_status"))
                status = map.get("order_status").toString();
            // Example: after CancelStatusCallback sets the flag, a status of "5" only resets the
            // flag and the order keeps its cancelled state. The next result then updates the order
            // normally.
            if ((this.activity.unusedFlag) && ((TextUtils.equals(status, "0")) || (TextUtils.equals(status, "5"))))
                this.activity.unusedFlag = false;
            else {
                if (map.containsKey("order_status_desc")) {
                    this.activity.order.setStatusDesc(map.get("order_status_desc").toString());
                }
                if (map.containsKey("order_status")) {
                    // Short.parseShort throws NumberFormatException if the value is not a short
                    // integer string.
                    this.activity.order.setStatus(Short.parseShort(map.get("order_status").toString()));
                }
                this.activity.order.getWebOrderInfo().putAll(map);
                UploadOrderResult result = UploadOrderTask.uploadOrder(this.activity.order);
                if ((result != null) && (result.getStat() == 1))
                    this.activity.order.setOrderId(result.getInnerId());
                if (this.activity.order.isLocalOrder())
                    OrderDao.getInstance(this.activity.asContext()).updateOrder(this.activity.order);
            }
        }
    }

}
