/*
 * HTTP task callback that closes the pay activity as soon as any result arrives. The map, task,
 * code and status string are ignored, so every outcome ends the same way.
 */
package com.selvavik.hotel.order;

import java.util.Map;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.HttpTaskCallback;

final class OrderPayErrorListener implements HttpTaskCallback {

    final OrderPayActivity activity;

    public void onResult(Map<String, Object> stringObjectMap, AsyncDialogTask asyncDialogTask, int i, String orderStatus) {
       activity.closeActivity();
    }

    OrderPayErrorListener(OrderPayActivity activity) {
        this.activity = activity;
    }
}
