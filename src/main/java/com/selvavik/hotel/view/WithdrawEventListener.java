package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.utility.WeChatShare;

/**
 * Click handler that starts WeChat login from the withdraw screen, first registering the activity
 * with the EventBus.
 */
final class WithdrawEventListener implements View.OnClickListener {
    final UserBalanceWithdrawActivity activity;

    WithdrawEventListener(UserBalanceWithdrawActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().register(activity);
        WeChatShare.loginWithWeChat(activity);
    }

}
