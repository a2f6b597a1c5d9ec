/*
 * Completes the unbind flow. When the unbind task returns stat 1, it clears the locally saved
 * selection, passes any tags from the server back to the caller with RESULT_OK and closes the
 * page. A null model or any other stat shows a failure toast and closes the page.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;

import com.selvavik.hotel.data.FunnelDao;
import com.selvavik.hotel.model.BindHighProModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * 解除协议公司绑定的回调。
 */
final class CancelProtocolCallback implements TaskResultListener {

    final HighStarLevelProActivity activity;

    /**
     * Instantiates a new cancel protocol callback.
     *
     * @param activity the activity
     */
    CancelProtocolCallback(HighStarLevelProActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask invoker, Exception caughtException) {
        BindHighProModel model = (BindHighProModel) result;
        // Content is shown again before the branch, on both paths.
        activity.showContent();
        if (model != null && model.getStat() == 1) {
            //清除全部高级会员信息
            FunnelDao.getInstance(InnmallApp.getInstance()).clearHighProSelect();
            // 把企业协议关系的相关信息发给上个调用页面.
            Intent intent = new Intent();
            if (model.getProTags() != null)
                intent.putExtra("protags", model.getProTags());
            activity.setResult(Activity.RESULT_OK, intent);

            activity.closeActivity();
        } else {
            ToastUtil.makeToast(activity, "取消协议公司失败~", ToastUtil.delayMillis).show();
            activity.closeActivity();
        }
    }
}
