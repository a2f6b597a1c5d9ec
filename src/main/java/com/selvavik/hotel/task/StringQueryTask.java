/*
 * Task that sends the stored string to ProtocolApi.cancelFavorite when it runs.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;

public final class StringQueryTask extends AsyncDialogTask {

    private String sessionKey;

    @Override
    protected final Object requestData() {
        return ProtocolApi.cancelFavorite(sessionKey);
    }

    public StringQueryTask(Context context, String msg, String url) {
        super(context, msg);
        // The third constructor argument is the value sent with the request.
        sessionKey = url;
    }
}
