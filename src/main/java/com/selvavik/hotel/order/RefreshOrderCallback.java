/*
 * Handles the result of an order refresh HTTP task. Code 1 queries the order again by id. Any
 * other code ends the pull-to-refresh and, unless silent is set, toasts the server message or a
 * default failure text.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.HttpTaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

final class RefreshOrderCallback implements HttpTaskCallback {
    final OrderDetailActivity activity;
    /**
     * When true, failures only stop the refresh indicator and show no toast.
     */
    boolean silent;

    public RefreshOrderCallback(OrderDetailActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = false;
        this.silent = silent;
    }

    @Override
    public final void onResult(Map<String, Object> map, AsyncDialogTask task, int code, String msg) {
        if (code != 1) {
            if (TextUtils.isEmpty(msg)) {
                msg = "刷新订单失败，请稍后重试~";
            }
            if (!this.silent) {
                ToastUtil.makeToast(activity.asContext(), msg, ToastUtil.lengthLong).show();
            }
            activity.scrollView.onRefreshComplete();
        } else {
            this.activity.queryOrder(this.activity.order.getOrderId(), false);
        }
    }

}
