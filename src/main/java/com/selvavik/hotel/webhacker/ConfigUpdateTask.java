/*
 * Requests the config update list with a POST and returns the raw response string, with the
 * progress dialog turned off.
 */
package com.selvavik.hotel.webhacker;

import android.content.Context;

import com.selvavik.hotel.protocol.BaseProtocol;
import com.selvavik.hotel.task.AsyncDialogTask;

final class ConfigUpdateTask extends AsyncDialogTask {

    public ConfigUpdateTask(Context context) {
        super(context);
        super.setShowDialog(false);
    }

    /**
     * This is static so HttpTaskConfigManager can run the same request synchronously on the
     * calling thread.
     */
    public static String fetchUpdateConfig() {
        return BaseProtocol.create(
                BaseProtocol.buildUrl("/kflq_webcfg/v1/update?f=1"),
                BaseProtocol.METHOD.POST, String.class).execute();
    }

    @Override
    protected final Object requestData() {
        return fetchUpdateConfig();
    }
}
