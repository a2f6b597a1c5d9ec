/*
 * Shows the red packet tip with the returned message only when the result is present, its wxmoney
 * flag equals 1 and the message is not empty. In every other case, including a null result, the
 * tip is hidden.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.SixForFive.Sixforfive;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * 查询红包信息的回调。
 */
final class RedpackInfoCallback implements TaskResultListener {

    final HotelDetailActivity activity;

    RedpackInfoCallback(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask invoker, Exception caughtException) {
        Sixforfive dto = (Sixforfive) result;
        if (dto != null && dto.wxmoney == 1 && !TextUtils.isEmpty(dto.redpackCountMsg)) {
            activity.wxMoneyTip.setVisibility(View.VISIBLE);
            activity.wxMoneyTip.setText(dto.redpackCountMsg);
        } else {
            activity.wxMoneyTip.setVisibility(View.GONE);
        }
    }
}
