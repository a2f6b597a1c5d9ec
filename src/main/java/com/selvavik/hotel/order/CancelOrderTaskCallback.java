/*
 * Listener for the task that cancels an order through the protocol API. A result with stat 1
 * toasts success and marks the order cancelled on the screen with status 1. It flags the order as
 * changed and starts a refetch that reuses the task's dialog. Any other stat closes the dialog and
 * toasts the server message. A null result goes to ExceptionHandler with the generic unknown-error
 * string.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;

final class CancelOrderTaskCallback implements TaskResultListener {

    final OrderDetailActivity activity;

    CancelOrderTaskCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception e) {
        BaseModel model = (BaseModel) result;
        if (model != null) {
            if (model.getStat() == 1) {
                ToastUtil.makeToast(this.activity, "订单已取消~", ToastUtil.lengthShort).show();
                this.activity.statusTv.setText("已取消");
                this.activity.order.setStatus(1);
                this.activity.order.setStatusDesc("已取消");
                this.activity.orderChanged = true;
                this.activity.updateActionButton();
                this.activity.fetchOrder(this.activity.order.getOrderId(), "正在刷新订单状态...", task.getDialog(), true);
                // Returns without dismissing, because the dialog now belongs to the refetch
                // started above.
                return;
            }
            if (task.getDialog() != null) {
                task.getDialog().dismiss();
            }
            ToastUtil.showToast(this.activity, model.getMsg());
            return;
        }
        // A null result means the task produced no model, so the exception e decides the message
        // shown.
        ExceptionHandler.handleException(this.activity, e, R.string.unknow_exception);
        if (task.getDialog() != null) {
            task.getDialog().dismiss();
        }
    }

}
