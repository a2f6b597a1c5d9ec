/*
 * Lists the user's balance changes. onCreate shows the loading state and runs a BalanceDetailTask
 * on TaskExecutor, and UserBalanceDetailCallback receives the result. The static showDetail then
 * shows either a list backed by BalanceDetailAdapter or the empty view.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selvavik.hotel.R;
import com.selvavik.hotel.model.UserBalanceDetail;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.inject.InjectView;

public class UserBalanceDetailActivity extends InnBaseActivity{
    
    @InjectView(R.id.list_view)
    ListView listView;
    
    @InjectView(R.id.none)
    View emptyView;
    
    UserBalanceDetail detail;

    // 有明细时显示列表，否则显示空界面
    static void showDetail(UserBalanceDetailActivity activity) {
        // A null detail and an empty or absent change list both lead to the empty view; the
        // adapter is only created when there is at least one entry.
        if (activity.detail != null && CommonUtils.sizeOf(activity.detail.change) > 0) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setAdapter(new BalanceDetailAdapter(activity));
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final String getPageName() {
        return null;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userbalance_detail_activity);
        setTitle("账户明细");
        setCloseButton();
        showLoadedState();
        BalanceDetailTask task = new BalanceDetailTask(this);
        task.addResultListener(new UserBalanceDetailCallback(this));
        TaskExecutor.getInstance().execute(task);
    }
    
    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }

    /**
     * Can be called with any Context; the enter animation goes through enterFromLeftIfActivity
     * rather than enterFromLeft.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserBalanceDetailActivity.class));
        ActivityAnim.enterFromLeftIfActivity(context);
    }
}
