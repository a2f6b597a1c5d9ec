/*
 * Applies a server order response to the pay activity's order, then uploads the order and rebuilds
 * its info groups. Status fields change only when the map is non-null and updateResult is 1, but
 * the upload and rebuild run in every case.
 */
package com.selvavik.hotel.order;

import java.util.Map;

import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TaskCallback;

final class OrderPayResponseListener implements TaskCallback {
    final OrderPayActivity activity;

    OrderPayResponseListener(OrderPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(Map<String, Object> map, HttpTask task, int updateResult) {
        if (map != null && updateResult == 1) {
            if (map.containsKey("order_status_desc"))
                activity.order.setStatusDesc(map.get("order_status_desc").toString());
            // A non-numeric order_status makes Short.parseShort throw NumberFormatException, which
            // skips putAll, the upload and the rebuild.
            if (map.containsKey("order_status"))
                activity.order.setStatus(Short.parseShort(map.get("order_status").toString()));

            // Runs after the two setters and copies every key into the web order info map,
            // including the two keys just applied.
            activity.order.getWebOrderInfo().putAll(map);
        }

        UploadOrderTask.uploadOrder(activity.order);

        OrderFormBuilder.fillOrderInfoGroups(activity.order);
    }

}
