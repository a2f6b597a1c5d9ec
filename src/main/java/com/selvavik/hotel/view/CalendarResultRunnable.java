/*
 * Returns a one-night stay to the caller of CalendarActivity. It posts an IntHolder with the
 * AppTheme_Dark style id to the default EventBus. It puts the check-in date as beginDate and the
 * next day as endDate into a ContentValues extra. It then sets RESULT_OK and closes the screen.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import com.selvavik.hotel.data2.IntHolder;
import com.selvavik.hotel.utility.DateTimeUtil;

final class CalendarResultRunnable implements Runnable {
    final CalendarActivity activity;

    CalendarResultRunnable(CalendarActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {
        de.greenrobot.event.EventBus.getDefault().post(new IntHolder(R.style.AppTheme_Dark));
        ContentValues values = new ContentValues();
        values.put("beginDate", activity.checkInDate);
        values.put("endDate", DateTimeUtil.getNextDay(activity.checkInDate));
        Intent intent = new Intent();
        intent.putExtra("contentValues", values);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.closeActivity();
    }
}
