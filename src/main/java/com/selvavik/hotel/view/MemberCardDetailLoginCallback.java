/*
 * Login task callback that ignores the result map and code; it only acts once the detail activity
 * has been unbound, logging out that brand's bind channel session and setting its haveLoginedOnce
 * entry to false.
 */
package com.selvavik.hotel.view;

import java.util.Map;

import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TaskCallback;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;

final class MemberCardDetailLoginCallback implements TaskCallback {
    final MemberCardDetailActivity activity;

    MemberCardDetailLoginCallback(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Map<String, Object> map, HttpTask task, int resultCode) {
        if (this.activity.unbound) {
            WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(this.activity.brandType)).logout(true);
            WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(this.activity.brandType)).set("haveLoginedOnce", "false");
        }
    }
}
