/*
 * Task that fetches the bind suggestion list through ProtocolApi with no parameters.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;

public final class PlainFetchTask extends AsyncDialogTask {

    @Override
    protected final Object requestData() {
        return ProtocolApi.getBindSuggestList();
    }

    public PlainFetchTask(Context context) {
        super(context);
    }
}
