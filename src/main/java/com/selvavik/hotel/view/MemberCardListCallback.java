/*
 * Turns the card list task result into screen state on MemberCardActivity. A result with stat 1
 * shows the content, hides the error and refreshes the list. Any other stat shows the server
 * message or a fixed fallback, and a null result shows text built from the exception; both failure
 * cases attach a retry listener that reloads the cards.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.protocol.model.CardListResult;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class MemberCardListCallback implements TaskResultListener {
    final MemberCardActivity activity;

    MemberCardListCallback(MemberCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception e) {
        CardListResult cardListResult = (CardListResult) result;
        if (cardListResult != null) {
            // Stat 1 makes the list visible and stores binding before updateCardList reads it.
            if (cardListResult.getStat() == 1) {
                this.activity.contentView.setVisibility(View.VISIBLE);
                this.activity.netContainer.hideError();
                this.activity.cards = cardListResult.binding;
                this.activity.updateCardList();
                return;
            }
            String msg = cardListResult.getMsg();
            if (TextUtils.isEmpty(msg)) {
                msg = "获取会员卡列表失败~";
            }
            this.activity.netContainer.showError(msg, new MemberCardRetryClickListener(this.activity));
            return;
        }
        // A null result means the task failed; the exception goes to ExceptionHandler with
        // unknow_exception as the default text.
        this.activity.netContainer.showError(ExceptionHandler.handleException(this.activity, e, R.string.unknow_exception), new MemberCardRetryClickListener(this.activity));
    }
}
