/*
 * Receives the result of the help task started by NoticeClickListener. On status 1 it stores the
 * notice in the activity's emptyText, so later notice clicks toggle the panel instead of fetching
 * again; it then reveals the content and posts a BalanceHelpEvent. Any other status toasts the
 * server message.
 */
package com.selvavik.hotel.balance;

import android.widget.Toast;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

import de.greenrobot.event.EventBus;

final class HelpCallback implements TaskResultListener {
    final NoticeClickListener outer;

    HelpCallback(NoticeClickListener outer){
        this.outer = outer;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
        BalanceHelpModel balanceHelpModle = (BalanceHelpModel) result;
        if (balanceHelpModle.getStat() == 1) {
            // 点击成功后把获取到的提示赋值给emptyText，并把消息发送出去
            outer.activity.emptyText = balanceHelpModle.getNotice();
            outer.activity.showContent();
            EventBus.getDefault().post(new BalanceHelpEvent(balanceHelpModle));
        } else {
            Toast.makeText(outer.activity.asContext(), balanceHelpModle.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
