package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;

/**
 * Task that fetches order comment info through ProtocolApi with no parameters.
 */
public final class WarmupTask extends AsyncDialogTask {

    @Override
    protected final Object requestData() {
        return ProtocolApi.getOrderCommentInfo();
    }

    public WarmupTask(Context context) {
        super(context);
    }
}
