/*
 * Finishes the bind flow started by the confirm button. When the bind task returns stat 1, it
 * saves the current selection locally, returns any tags from the server to the caller with
 * RESULT_OK and closes the page. Any other outcome shows a failure toast and closes the page.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;

import com.selvavik.hotel.data.FunnelDao;
import com.selvavik.hotel.model.BindHighProModel;
import com.selvavik.hotel.model.HighProModel.ProTag;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;

/**
 * 绑定协议结果回调。
 */
final class BindProtocolCallback implements TaskResultListener {

    final HighStarLevelProActivity activity;

    BindProtocolCallback(HighStarLevelProActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask invoker, Exception caughtException) {
        BindHighProModel model = (BindHighProModel) result;
        // showContent runs before the branch, so the content is shown again on both the success
        // and failure paths.
        this.activity.showContent();
        // A null result, such as when the task caught an exception and returned nothing, also
        // takes the failure branch.
        if (model != null && model.getStat() == 1) {
            if (this.activity.proData == null) {
                //没有选择
            } else {
                int size = this.activity.proData.size();
                if (size > 0) {
                    //选择了高级会员匹配信息
                    ArrayList<ProTag> tags = (ArrayList<ProTag>) this.activity.proData.getTags();
                    // The selection is saved only when at least one tag is chosen, so a null or
                    // empty selection leaves the stored data unchanged.
                    FunnelDao.getInstance(InnmallApp.getInstance()).saveHighProSelect(size, tags);
                }
            }
            // 把企业协议关系的相关信息发给上个调用页面.
            Intent intent = new Intent();
            if (model.getProTags() != null)
                intent.putExtra("protags", model.getProTags());
            this.activity.setResult(Activity.RESULT_OK, intent);

            this.activity.closeActivity();
        } else {
            ToastUtil.makeToast(this.activity, "绑定协议公司失败~", ToastUtil.delayMillis).show();
            this.activity.closeActivity();
        }
    }
}
