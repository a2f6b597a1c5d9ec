/*
 * Handles the balance-amount task result for MyBalanceActivity. A status of 1 reveals the
 * activity's content and posts the model as a BalanceAmountEvent on the default EventBus; any
 * other status shows the server message in a long toast.
 */
package com.selvavik.hotel.balance;

import android.widget.Toast;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.LogUtil;

import de.greenrobot.event.EventBus;

final class AmountCallback implements TaskResultListener {
    final MyBalanceActivity activity;

    AmountCallback(MyBalanceActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
        // The exception argument is never read, and the result is cast straight to
        // BalanceAmountModel.
        BalanceAmountModel balanceAmountModle = (BalanceAmountModel) result;
        if (balanceAmountModle.getStat() == 1) {
            // 获得余额后把值发送出去--BalanceAmountEvent
            LogUtil.logDebug("------getAmountLefts:" , balanceAmountModle.getAmountLefts());
            activity.showContent();
            EventBus.getDefault().post(new BalanceAmountEvent(balanceAmountModle));
        } else {
            Toast.makeText(activity.asContext(), balanceAmountModle.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
