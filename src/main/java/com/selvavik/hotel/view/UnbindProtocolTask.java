/*
 * Background task that clears the server bindings by sending an empty JSON array. It does so only
 * when a selection object exists and holds zero tags. In any other case, or on an exception, it
 * returns null, which CancelProtocolCallback treats as failure.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.selvavik.hotel.model.BindHighProModel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * 执行解除协议公司绑定的逻辑。
 *
 */
final class UnbindProtocolTask extends AsyncDialogTask {

    final HighStarLevelProActivity activity;

    @Override
    protected final Object requestData() {
        return fetchUnbindModel();
    }

    /**
     * Instantiates a new unbind protocol task.
     *
     * @param activity the activity
     * @param context  the context
     */
    public UnbindProtocolTask(HighStarLevelProActivity activity, Context context) {
        super(context, true);
        this.activity = activity;

    }

    private BindHighProModel fetchUnbindModel() {
        BindHighProModel model = null;
        try {
            if (activity.proData == null) {
                //没有选择
            } else {
                int size = activity.proData.size();
                // With one or more tags selected, no request is sent and the result stays null.
                if (size == 0) {  //清空选择
                    model = ProtocolApi.updateHighProCorpList(new JSONArray());
                }
            }
        } catch (Exception e) {
        }
        return model;
    }
}
