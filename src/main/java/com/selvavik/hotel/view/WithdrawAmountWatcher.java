/*
 * Turns the withdraw commit button on or off as the amount field changes. onTextChanged enables
 * commitBtn only for a non-empty value that isValidDecimal accepts and that lies from 1 to 200,
 * inclusive; every other case disables it.
 */
package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selvavik.hotel.utility.InputValidator;

final class WithdrawAmountWatcher implements TextWatcher {
    final UserBalanceWithdrawActivity activity;

    WithdrawAmountWatcher(UserBalanceWithdrawActivity balanceWithdrawActivity, byte byte0) {
        this(balanceWithdrawActivity);
    }

    private WithdrawAmountWatcher(UserBalanceWithdrawActivity balanceWithdrawActivity) {
        activity = balanceWithdrawActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // The emptiness test reads the trimmed moneyEt text, while the numeric tests read s.
        if (!TextUtils.isEmpty(activity.moneyEt.getText().toString().trim())) {
            // 金额须在1到200元之间才可提交
            if (InputValidator.isValidDecimal(s.toString()) && Double.parseDouble(s.toString()) >= 1 && Double.parseDouble(s.toString()) <= 200) {
                // For example, 0.5 and 200.01 disable the button, while 1 and 200 enable it.
                // isValidDecimal runs first, so parseDouble only sees text it has accepted.
                activity.commitBtn.setEnabled(true);
            } else {
                activity.commitBtn.setEnabled(false);
            }
        } else {
            activity.commitBtn.setEnabled(false);
        }
    }

}
