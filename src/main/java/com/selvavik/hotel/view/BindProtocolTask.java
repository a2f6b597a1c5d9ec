/*
 * Background task that collects the set codes of the selected tags into a JSON array and sends
 * them to ProtocolApi. The returned bind model becomes the task result that BindProtocolCallback
 * reads.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.selvavik.hotel.model.BindHighProModel;
import com.selvavik.hotel.model.HighProModel.ProTag;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * 绑定协议公司任务。
 *
 */
final class BindProtocolTask extends AsyncDialogTask {

    final HighStarLevelProActivity activity;

    @Override
    protected final Object requestData() {
        return fetchBindModel();
    }

    /**
     * Instantiates a new bind protocol task.
     *
     * @param activity the activity
     * @param context  the context
     */
    public BindProtocolTask(HighStarLevelProActivity activity, Context context) {
        super(context, true);
        this.activity = activity;
    }

    private BindHighProModel fetchBindModel() {
        BindHighProModel model = null;
        try {
            // With no selection object, no request is made and null is returned, which the
            // callback treats as failure.
            if (activity.proData == null) {
                //没有选择
            } else {
                JSONArray array = new JSONArray();
                if (activity.proData.size() > 0) {
                    for (ProTag tag : activity.proData.getTags()) {
                        array.add(tag.getSet_code());
                    }
                }
                // An empty selection still sends an empty array, and any exception during the
                // request leaves the model null.
                model = ProtocolApi.updateHighProCorpList(array);
            }
        } catch (Exception e) {
        }
        return model;
    }
}
