/*
 * Handles a web task reply on the detail screen. A client_get77success value of "1" in the map
 * opens the appointment search and stops there; otherwise stat 1 hides get77View, and every stat
 * except 200 reloads user info with loadUserInfo(false).
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.AppointmentSearch;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.webhacker.HttpTaskCallback;

import java.util.Map;

final class MemberCardDetailWebCallback implements HttpTaskCallback {
    final MemberCardDetailActivity activity;

    MemberCardDetailWebCallback(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Map<String, Object> map, AsyncDialogTask task, int stat, String message) {
        if (TextUtils.equals(CommonUtils.getMapString(map, "client_get77success"), "1")) {
            AppointmentSearch.startAppointmentSearch(this.activity);
            return;
        }
        // Any stat other than 200, including 1, also reloads the detail.
        if (stat == 1) {
            this.activity.get77View.setVisibility(View.GONE);
        }
        if (stat != 200) {
            this.activity.loadUserInfo(false);
        }
    }
}
