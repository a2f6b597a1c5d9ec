/*
 * Dialog task that fetches the card data for its code through ProtocolApi.getMyCard in
 * requestData; the constructor reads the waiting text from the context's resources.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class ProtocolFetchTask extends AsyncDialogTask {
    String code;

    @Override
    protected final Object requestData() {
        return ProtocolApi.getMyCard(this.code);
    }

    public ProtocolFetchTask(Context context, String code) {
        super(context, context.getString(R.string.wait_content));
        this.code = code;
    }
}
