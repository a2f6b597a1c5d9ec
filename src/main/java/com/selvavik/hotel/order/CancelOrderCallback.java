/*
 * Handles the result of the cancel-order HTTP task on the order detail screen. Code 1 is success:
 * a pending web task not in state 2 is cancelled, a local order is saved and the screen is updated
 * in place, and a remote order is refetched. In both cases a TokenHolder event carrying the order
 * id is then posted on the default EventBus. Code 200 only closes the progress dialog. Any other
 * code shows a dialog that offers to call hotel service or wait.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.data2.TokenHolder;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.HttpTaskCallback;
import com.selvavik.hotel.webhacker.order.OrderDao;
import com.selvavik.hotel.widget.CustomAlertDialog;

import java.util.Map;

import de.greenrobot.event.EventBus;

final class CancelOrderCallback implements HttpTaskCallback {
    final OrderDetailActivity activity;

    CancelOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Map<String, Object> map, AsyncDialogTask task, int code, String msg) {
        if (code != 1) {
            if (code == 200) {
                if (task.getDialog() != null) {
                    task.getDialog().dismiss();
                }
            } else {
                CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
                dialog.setContentText(CommonUtils.concatToString("取消订单失败:", msg, "\n您也可以致电酒店客服取消订单。"));
                // Both buttons get this callback, and the call button reaches the activity's order
                // through it.
                dialog.setPositiveButton("立即致电",  new CallServiceDialogListener(this));
                dialog.setNegativeButton("稍候", new DismissDialogListener(this));
                dialog.show();
                if (task.getDialog() != null) {
                    task.getDialog().dismiss();
                }
            }
        } else {
            // A null web task or one already in state 2 is left as it is.
            if ((this.activity.webTask != null) && (this.activity.webTask.getState() != 2)) {
                this.activity.webTask.cancel();
            }
            if (this.activity.order.isLocalOrder()) {
                if (task.getDialog() != null) {
                    task.getDialog().dismiss();
                }
                this.activity.orderChanged = true;
                OrderDao.getInstance(InnmallApp.getInstance()).updateOrder(this.activity.order);
                this.activity.statusTv.setText("已取消订单");
                this.activity.updateActionButton();
                this.activity.updateStatusIcon(this.activity.order);
            } else {
                // The task's dialog is passed to fetchOrder undismissed, so the same progress
                // dialog stays up while the status is refreshed.
                this.activity.fetchOrder(this.activity.order.getOrderId(), "正在刷新订单状态...", task.getDialog(), true);
            }
            // This runs for both local and remote orders, after the update or the refetch has been
            // started.
            EventBus.getDefault().post(new TokenHolder(this.activity.order.getOrderId()));
        }
    }
}
