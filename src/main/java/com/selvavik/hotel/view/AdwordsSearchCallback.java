/*
 * Turns the outcome of an ad search task into a message for the activity's handler. Failures and
 * empty results become message code 4 with a text. A successful result becomes message code 200
 * carrying the search bean.
 */
package com.selvavik.hotel.view;

import android.os.Message;

import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class AdwordsSearchCallback implements TaskResultListener {

    private final AdwordsActivity activity;

    AdwordsSearchCallback(AdwordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception error) {
        // This message is only sent on the two failure paths; the success path obtains its own
        // message with the handler already set as its target.
        Message msg = Message.obtain();
        msg.what = 4;
        if (error != null) {
            msg.obj = error.getMessage();
            this.activity.handler.sendMessage(msg);
        } else if (result != null) {
            SearchAdBean searchAdBean = (SearchAdBean) result;
            // Each returned item is tagged with the source "map" before the bean is handed to the
            // handler.
            for (SearchAdBean.Items item : searchAdBean.result) {
                item.source = "map";
            }
            msg = Message.obtain(this.activity.handler, 200, searchAdBean);
            msg.sendToTarget();
        } else {
            // No error and no result both mean nothing usable came back, so a fixed text is shown
            // instead.
            msg.obj = "亲,您的输入太奇怪了!";
            this.activity.handler.sendMessage(msg);
        }
    }
}
