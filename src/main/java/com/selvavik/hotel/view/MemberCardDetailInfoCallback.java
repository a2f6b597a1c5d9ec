/*
 * Handles the reply to the detail screen's user-info request. An unbound card wins over any reply:
 * the session for the card's bind channel is logged out and marked as not logged in once.
 * Otherwise stat 1 moves on to loading the protocol data, and any other stat ends the pull refresh
 * and, unless silent, shows a short toast.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.webhacker.HttpTaskCallback;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.webhacker.WebSession;

import java.util.Map;

final class MemberCardDetailInfoCallback implements HttpTaskCallback {
    final MemberCardDetailActivity activity;
    final boolean silent;

    MemberCardDetailInfoCallback(MemberCardDetailActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public final void onResult(Map<String, Object> map, AsyncDialogTask task, int stat, String message) {
        if (this.activity.unbound) {
            WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(this.activity.brandType)).logout(true);
            WebSession.getInstance(InnmallApp.getInstance(), TypeUtils.getBindChannel(this.activity.brandType)).set("haveLoginedOnce", "false");
        } else if (stat == 1) {
            this.activity.loadProtocol(false, this.silent);
        } else {
            this.activity.pullRefreshView.onRefreshComplete();
            // With silent set, a failed reply only ends the refresh; an empty message falls back
            // to a fixed text.
            if (!this.silent) {
                if (TextUtils.isEmpty(message)) {
                    message = "获取信息失败~";
                }
                ToastUtil.makeToast(this.activity, message, ToastUtil.lengthShort).show();
            }
        }
    }
}
