/*
 * Applies a balance result to the balance screen and ends the pull-to-refresh. Stat 1 is success:
 * it stores the balance, shows the content, and reports a changed balance on EventBus. Other
 * stats, and null results, are reported in one of two ways, depending on showError.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.data2.NamedText;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.UserBalance;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class UserBalanceCallback implements TaskResultListener {

    private final UserBalanceActivity activity;

    /**
     * When true, failures replace the screen with an error view; when false, only a toast or the
     * exception handler's message is shown.
     */
    private final boolean showError;

    UserBalanceCallback(UserBalanceActivity activity, boolean showError) {
        this.activity = activity;
        this.showError = showError;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
        UserBalance balance = (UserBalance) result;
        if (balance != null) {
            // A stat of 1 counts as success; any other value is shown using the result's own
            // message.
            if (balance.getStat() == 1) {
                this.activity.pullRefreshView.finishRefresh(true);
                // A change is posted only when an earlier balance exists, so the first load never
                // posts an event.
                if (this.activity.balance != null && !TextUtils.equals(this.activity.balance.balance, balance.balance)) {
                    NamedText namedText = new NamedText();
                    try {
                        // The amount goes through Float parsing, which normalizes it; for example,
                        // "12.50" becomes "12.5". If parsing fails, text stays unset but the event
                        // is still posted.
                        namedText.text = String.valueOf(Float.parseFloat(balance.balance));
                    } catch (Exception exp) {
                    }
                    de.greenrobot.event.EventBus.getDefault().post(namedText);
                }
                // The new balance is stored before showBalance is called with the activity.
                this.activity.balance = balance;
                this.activity.showContent();
                UserBalanceActivity.showBalance(this.activity);
            } else {
                this.activity.pullRefreshView.finishRefresh(false);
                if (this.showError) {
                    this.activity.showError(balance.getMsg());
                } else {
                    ToastUtil.showToast(activity, balance.getMsg());
                }
            }
        } else {
            // A null result means the task failed, so the exception is turned into a message.
            this.activity.pullRefreshView.finishRefresh(false);
            if (this.showError) {
                this.activity.showError(ExceptionHandler.handleException(activity, error, false));
            } else {
                ExceptionHandler.handleException(activity, error, R.string.unknow_exception);
            }
        }
    }
}
