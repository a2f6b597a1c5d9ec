/*
 * A background task that asks the protocol layer for the user's balance and returns it as the task
 * result.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

final class BalanceLoadTask extends AsyncDialogTask {
    @Override
    protected final Object requestData() {
        return ProtocolApi.getUserBalance();
    }

    public BalanceLoadTask(Context context) {
        // The meaning of the false flag is defined by AsyncDialogTask.
        super(context, false);
    }
}
