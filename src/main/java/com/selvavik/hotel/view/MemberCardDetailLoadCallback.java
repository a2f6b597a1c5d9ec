/*
 * Applies the result of the card detail load to MemberCardDetailActivity. The refresh flag decides
 * how a failure is shown: in refresh mode an error view with a reload listener fills the net
 * container, and in other modes a toast appears unless silent. Every path ends the pull refresh
 * first, so the indicator never stays active.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class MemberCardDetailLoadCallback implements TaskResultListener {
    final MemberCardDetailActivity activity;
    final boolean refresh;
    final boolean silent;

    MemberCardDetailLoadCallback(MemberCardDetailActivity activity, boolean refresh, boolean silent) {
        this.activity = activity;
        this.refresh = refresh;
        this.silent = silent;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception e) {
        HotelCard card = (HotelCard) result;
        if (card != null) {
            if (card.getStat() == 1) {
                this.activity.pullRefreshView.onRefreshComplete();
                this.activity.pointView.setText(card.getPoint());
                // The new card is stored and marked bound before refreshCardView runs, so the
                // redraw happens after the card is replaced.
                this.activity.card = card;
                this.activity.card.setBind(true);
                this.activity.refreshCardView();
                // The share icon appears only when the card carries share data; otherwise the
                // title bar is left as it was.
                if (this.activity.card.getShare() != null) {
                    this.activity.titleBar.showRightTextView().setIconRes(R.drawable.titlebar_share_img).setClickListener(new MemberCardShareClickListener(this.activity));
                }
                // Refresh mode also loads the detail and shows content. The share panel opens only
                // if newBind is set and share data exists.
                if (this.refresh) {
                    this.activity.loadUserInfo(true);
                    this.activity.netContainer.hideError();
                    if (this.activity.newBind && this.activity.card.getShare() != null) {
                        this.activity.showShareDialog();
                        return;
                    }
                    return;
                }
                return;
            }
            this.activity.pullRefreshView.onRefreshComplete();
            String msg = card.getMsg();
            if (TextUtils.isEmpty(msg)) {
                msg = "加载失败~";
            }
            // The failure text comes from the card's message or a fixed fallback; in refresh mode
            // it fills the error view, otherwise it is a short toast unless silent.
            if (this.refresh) {
                this.activity.netContainer.showError(msg, new DetailReloadClickListener(this.activity));
            } else if (!this.silent) {
                ToastUtil.makeToast(this.activity, msg, ToastUtil.lengthShort).show();
            }
        } else {
            this.activity.pullRefreshView.onRefreshComplete();
            // A null card means the task failed; the exception is turned into text and shown as a
            // long toast rather than a short one.
            String errorMessage = ExceptionHandler.handleException(this.activity, e, false);
            if (this.refresh) {
                this.activity.netContainer.showError(errorMessage, new DetailReloadClickListener(this.activity));
            } else if (!this.silent) {
                ToastUtil.makeToast(this.activity, errorMessage, ToastUtil.lengthLong).show();
            }
        }
    }
}
