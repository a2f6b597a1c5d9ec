/*
 * Task that calls ProtocolApi.checkVersion with the given progress text passed to the superclass.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;

public final class VersionFetchTask extends AsyncDialogTask {

    @Override
    protected final Object requestData() {
        return ProtocolApi.checkVersion();
    }

    public VersionFetchTask(Context context, String tip) {
        super(context, tip);
    }
}
