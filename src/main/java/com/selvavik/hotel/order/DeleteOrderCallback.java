/*
 * Listener for the delete-order task. On stat 1 it toasts success, hides the action button, sets
 * deleteOrder and leaves the screen according to the activity's mode. On any other stat it toasts
 * the server message, or a generic retry text if that message is empty. A null result is passed to
 * ExceptionHandler.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;

final class DeleteOrderCallback implements TaskResultListener {

    final OrderDetailActivity activity;

    DeleteOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception e) {
        BaseModel model = (BaseModel) result;
        if (model != null) {
            if (model.getStat() == 1) {
                ToastUtil.makeToast(this.activity, "删除订单成功", ToastUtil.lengthShort).show();
                this.activity.statusTv.setText("已删除订单");
                this.activity.actionBtn.setVisibility(View.GONE);
                this.activity.deleteOrder = true;
                // Mode 1 posts the order-finish event instead of closing the activity. Mode 0 and
                // every other mode call closeActivity.
                if (this.activity.mode == 0)
                {
                    this.activity.closeActivity();
                }
                else if (this.activity.mode == 1)
                {
                    OrderDetailActivity.postOrderFinish();
                }
                else
                {
                    this.activity.closeActivity();
                }
            }
            else
            {
                // A non-empty server message is shown with the long duration, and the fallback
                // text with the short one.
                if (!TextUtils.isEmpty(model.getMsg()))
                {
                    ToastUtil.makeToast(this.activity, model.getMsg(), ToastUtil.lengthLong).show();
                }
                else
                {
                    ToastUtil.makeToast(this.activity, "出现错误，请稍后重试", ToastUtil.lengthShort).show();
                }
            }
        }
        else {
            // No task dialog is dismissed on any path of this callback.
            ExceptionHandler.handleException(this.activity, e, R.string.unknow_exception);
        }
    }

}
