/*
 * Dialog task bound to an InnBaseActivity whose requestData returns null and whose postResult does
 * nothing; the constructor passes false to the superclass and turns on activity checking.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.task.AsyncDialogTask;

final class ActivityLoadTask extends AsyncDialogTask<Object> {
    final InnBaseActivity activity;

    public ActivityLoadTask(InnBaseActivity activity, Context context) {
        super(context, false);
        this.activity = activity;
        setCheckActivity(true);
    }

    @Override
    protected final Object requestData() {
        return null;
    }

    @Override
    protected final void postResult(Object t) {
    }
}
