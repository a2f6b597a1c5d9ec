/*
 * Loads the activity info through ProtocolApi with retries, for SixForFiveManager.fetchInfo.
 */
package com.selvavik.hotel.SixForFive;

import android.content.Context;

import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class SixForFiveFetchTask extends AsyncDialogTask {
    @Override
    protected final Object requestData() {
        return fetchWithRetry();
    }

    public SixForFiveFetchTask(Context context) {
        super(context);
    }

    private static Sixforfive fetchWithRetry() {
        int attempts = 0;
        do
            try {
                return ProtocolApi.getSixForFiveActivity();
            } catch (Exception exception) {
                // Allows three calls in all: the first two failures loop again, the third sets
                // attempts to 3 and is rethrown; a success returns at once.
                attempts = attempts + 1;
                if (attempts > 2) {
                    throw exception;
                }
            }
        while (true);
    }
}
