package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.task.AsyncDialogTask;

final class BalanceLoadTask extends AsyncDialogTask {
    @Override
    protected final Object requestData() {
        // Always yields null, so any listener receives a null result.
        return null;
    }

    public BalanceLoadTask(Context context) {
        super(context, false);
    }
}
