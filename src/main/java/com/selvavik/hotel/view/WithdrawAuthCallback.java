/*
 * Handles the authorization result on the withdraw screen. Stat 1 shows the bind success dialog,
 * whose WithdrawAuthDialogListener closes the activity when clicked. Stat 3 first dismisses the
 * task's own dialog and then shows the already-bound dialog with no listener. A null result or any
 * other stat shows an error toast and closes the activity at once.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.task.UserLoginTask;
import com.selvavik.hotel.widget.ToastUtil;

final class WithdrawAuthCallback implements TaskResultListener {
    final UserBalanceWithdrawActivity activity;

    WithdrawAuthCallback(UserBalanceWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object data, AsyncDialogTask task,
                                     Exception e) {
        UserAuthResult result = (UserAuthResult) data;
        // 授权成功获取
        if (result != null && result.getStat() == 1) {
            UserLoginTask.showBindSuccessDialog(activity,
                    new WithdrawAuthDialogListener(this));
        } else if (result != null && result.getStat() == 3) {
            task.getDialog().dismiss();
            UserLoginTask.showAlreadyBoundDialog(activity,
                    null);
        } else {
            ToastUtil.showErrorToast(activity, result, e);
            activity.closeActivity();
        }
    }
}
