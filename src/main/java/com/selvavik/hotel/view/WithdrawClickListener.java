/*
 * Checks the requested withdraw amount and, when it passes, runs a CredentialTask for it. The
 * trimmed input is stored in activity.emptyText and then compared with activity.balanceWallet and
 * the minimum of 1. Only an amount from 1 up to the balance starts the task, and
 * WithdrawTaskCallback receives its result.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvavik.hotel.task.CredentialTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.widget.ToastUtil;

final class WithdrawClickListener implements View.OnClickListener {
    final UserBalanceWithdrawActivity activity;

    WithdrawClickListener(UserBalanceWithdrawActivity balanceWithdrawActivity) {
        activity = balanceWithdrawActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.emptyText = activity.moneyEt.getText().toString().trim();
        // isValidDecimal is checked before any parseDouble call, so the parses below only see text
        // it has accepted.
        if (!TextUtils.isEmpty(activity.emptyText)
                && InputValidator.isValidDecimal(activity.emptyText)) {
            // 可提现金额小于当前输入金额,给出提示
            if (Double.parseDouble(activity.emptyText) > Double.parseDouble(activity.balanceWallet)) {
                // The checks run in this order: above the balance, then not above 0, then below 1.
                // With a balance of 150, an input of 160 gets this toast, 0 gets the
                // correct-amount toast, 0.5 gets the minimum-of-1 toast, and 50 starts the task.
                ToastUtil.makeToast(InnmallApp.getInstance(), "超出本次可提现金额",
                        Toast.LENGTH_SHORT).show();
            } else if (Double.parseDouble(activity.emptyText) > 0) {
                // 提现不少于1元给出提示
                if (Double.parseDouble(activity.emptyText) < 1) {
                    ToastUtil.makeToast(InnmallApp.getInstance(),
                            "亲，提取金额不少于1元哟", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // 用户提取金额
                    CredentialTask task = new CredentialTask(activity,
                            activity.emptyText, activity.balanceUid);
                    // The task shows its dialog while running, and WithdrawTaskCallback keeps this
                    // listener so it can reach the activity.
                    task.setShowDialog(true);
                    task.addResultListener(new WithdrawTaskCallback(this));
                    TaskExecutor.getInstance().execute(task);
                }
            } else {
                ToastUtil.makeToast(InnmallApp.getInstance(), "请输入正确的金额",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtil.makeToast(InnmallApp.getInstance(), "请输入正确的金额", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
