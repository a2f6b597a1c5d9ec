/*
 * Handles a finished search task by tagging each returned item with source "map" and filling the
 * given message with the bean and code 1. The message goes to the activity's handler only when the
 * search box already holds text, and the pending search is then marked "byMap".
 */
package com.selvavik.hotel.view;

import android.os.Message;

import com.selvavik.hotel.model.SearchAdBean;
import com.selvavik.hotel.model.SearchAdBean.Items;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

import java.util.List;

final class AdwordsMapCallback implements TaskResultListener {

    final AdwordsActivity activity;
    final Message msg;

    AdwordsMapCallback(AdwordsActivity activity, Message msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask invoker, Exception caughtException) {
        SearchAdBean bean;
        if (result != null) {
            bean = (SearchAdBean) result;
            List<Items> list = bean.result;
            // Each item is tagged before the bean is attached, so the handler sees the source on
            // every entry.
            for (Items item : list) {
                item.source = "map";
            }
            msg.obj = bean;
            msg.what = 1;
            if (activity.searchEdit.getText().length() > 0) {//如果搜索框不为空，就直接显示搜索结果
                activity.handler.sendMessage(msg);
                activity.pendingSearch = "byMap";
            }
        }
    }
}
