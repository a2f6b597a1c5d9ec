/*
 * Confirms the date choice of CalendarDialogActivity. Without a check-in date the click does
 * nothing. With a check-in date but no check-out date, it shows a toast asking for the check-out
 * date. With both dates, finishWithDates receives them.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.widget.ToastUtil;

final class CalendarDialogSubmitClickListener implements View.OnClickListener {
    final CalendarDialogActivity activity;

    CalendarDialogSubmitClickListener(CalendarDialogActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(activity.checkInDate)) {
            if (TextUtils.isEmpty(activity.checkOutDate))
                ToastUtil.makeToast(activity, "请选择离店日期", 600).show();
            else
                activity.finishWithDates(activity.checkInDate, activity.checkOutDate);
        }
    }
}
