/*
 * Finishes a withdraw request by casting the CredentialTask result to BaseModel and reporting it
 * through UserBalanceWithdrawActivity.showWithdrawResult. On success it posts an EnabledFlag on
 * the default EventBus after showing the result; on failure the error toast comes before the
 * result call. The activity is reached through the WithdrawClickListener that created this
 * callback.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.data2.EnabledFlag;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class WithdrawTaskCallback implements TaskResultListener {
    final WithdrawClickListener clickListener;

    WithdrawTaskCallback(
            WithdrawClickListener withdrawClickListener) {
        clickListener = withdrawClickListener;
    }

    @Override
    public final void onTaskComplete(Object data, AsyncDialogTask task,
                                     Exception e) {
        BaseModel result = (BaseModel) data;
        // Only stat 1 counts as success. A null result or any other stat shows an error toast and
        // passes 0 instead of 1 to showWithdrawResult.
        if (result != null && result.getStat() == 1) {
            UserBalanceWithdrawActivity.showWithdrawResult(clickListener.activity, 1);
            de.greenrobot.event.EventBus.getDefault().post(new EnabledFlag());
        } else {
            ToastUtil.showErrorToast(clickListener.activity,
                    result, e);
            UserBalanceWithdrawActivity.showWithdrawResult(clickListener.activity, 0);
        }
    }
}
