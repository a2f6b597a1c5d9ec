/*
 * Handler for the search condition screen. It accepts messages but takes no action on any of them.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

final class SearchConditionHandler extends Handler {

    private final SearchConditionActivity activity;

    SearchConditionHandler(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
