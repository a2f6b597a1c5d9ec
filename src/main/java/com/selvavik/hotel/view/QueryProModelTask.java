/*
 * Background task that fetches the current tag list from ProtocolApi and returns it as the task
 * result. Any exception yields a null result.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.model.HighProModel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * 获取当前关联的高级会员匹配信息。
 *
 */
final class QueryProModelTask extends AsyncDialogTask {

    final HighStarLevelProActivity activity;

    @Override
    protected final Object requestData() {
        return fetchProModel();
    }

    /**
     * Instantiates a new query pro model task.
     *
     * @param activity the activity
     * @param context  the context
     */
    public QueryProModelTask(HighStarLevelProActivity activity, Context context) {
        // Passes false here, where the bind and unbind tasks pass true.
        super(context, false);
        this.activity = activity;
    }

    /**
     * The method is static because the request needs no activity state.
     */
    private static HighProModel fetchProModel() {
        HighProModel model = null;
        try {
            model = ProtocolApi.getHighProCorpList();
        } catch (Exception e) {
        }
        return model;
    }
}
