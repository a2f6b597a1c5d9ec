/*
 * Decides what the confirm button does from the current selection and the locally saved one. With
 * no selection object, it clears the saved data and closes. A non-empty selection starts a bind
 * task. An empty selection closes after clearing when nothing is saved, and starts an unbind task
 * when saved tags exist. Each new task cancels the earlier one held in the same activity field and
 * replaces it.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.selvavik.hotel.model.HighProModel.ProTag;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.data.FunnelDao;

import java.util.ArrayList;

/**
 * 确认关联高级会员匹配信息。
 *
 */
public final class ProtocolConfirmClickListener implements OnClickListener {

    final HighStarLevelProActivity activity;

    protected ProtocolConfirmClickListener(HighStarLevelProActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.proData == null) {
            //没有选择
            //清除全部高级会员信息
            FunnelDao.getInstance(InnmallApp.getInstance()).clearHighProSelect();
            this.activity.closeActivity();
        } else {
            int size = this.activity.proData.size();
            if (size > 0) {
                // Cancelling the previous sender before replacing it keeps at most one bind task
                // referenced by the activity.
                if (this.activity.sender != null) {
                    this.activity.sender.cancel();
                }
                this.activity.sender = new BindProtocolTask(this.activity, this.activity);
                this.activity.sender.addResultListener(new BindProtocolCallback(this.activity));
                TaskExecutor.getInstance().execute(this.activity.sender);
            } else {
                // 检查一下是不是真的没有选择.
                ArrayList<ProTag> tags = FunnelDao.getInstance(InnmallApp.getInstance()).getHighProSelect();
                if (tags == null || tags.size() <= 0) {
                    FunnelDao.getInstance(InnmallApp.getInstance()).clearHighProSelect();
                    this.activity.closeActivity();
                } else {
                    // 执行解除协议公司绑定的逻辑.
                    if (this.activity.helper != null) {
                        this.activity.helper.cancel();
                    }
                    this.activity.helper = new UnbindProtocolTask(this.activity, this.activity);
                    this.activity.helper.addResultListener(new CancelProtocolCallback(this.activity));
                    TaskExecutor.getInstance().execute(this.activity.helper);
                }
            }
        }
    }
}
