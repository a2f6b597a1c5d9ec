/*
 * An AsyncDialogTask whose requestData returns ProtocolApi.getBalanceDetail(); the context and
 * false are passed unchanged to the superclass.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

final class BalanceDetailTask extends AsyncDialogTask {

    @Override
    protected final Object requestData() {
        return ProtocolApi.getBalanceDetail();
    }

    public BalanceDetailTask(Context context) {
        super(context, false);
    }
}
