/*
 * Notice button handler. While the activity's emptyText is still empty, it runs a BalanceHelpTask
 * with a loading dialog and HelpCallback as listener; once the text is filled, it toggles the
 * panel instead.
 */
package com.selvavik.hotel.balance;

import android.view.View;

import com.selvavik.hotel.task.TaskExecutor;

final class NoticeClickListener implements View.OnClickListener {
    final MyBalanceActivity activity;

    NoticeClickListener(MyBalanceActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.emptyText.equals("")) {
            BalanceHelpTask balanceHelpTask = new BalanceHelpTask(activity.asContext());
            balanceHelpTask.setShowDialog(true);
            balanceHelpTask.addResultListener(new HelpCallback(this));
            TaskExecutor.getInstance().execute(balanceHelpTask);
        } else {
            activity.togglePanel();
        }
    }
}
