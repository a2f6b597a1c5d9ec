/*
 * Shows the user's account balance and top-up methods, with pull-to-refresh. onCreate wires the
 * listeners and calls loadBalance, which runs a BalanceLoadTask on TaskExecutor and passes the
 * result to UserBalanceCallback. The static showBalance and refreshBalance helpers let those
 * callbacks and listeners fill the views and fetch again. Tapping the amount opens the balance
 * detail screen, and startLoading reloads as if it were the first load.
 */
package com.selvavik.hotel.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.R;
import com.selvavik.hotel.model.UserBalance;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.InnTextAppearanceSpan;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshScrollView;

import java.util.ArrayList;

public class UserBalanceActivity extends InnBaseActivity implements View.OnClickListener {
    
    @InjectView(R.id.money_desc_tv)
    TextView descTv;
    
    @InjectView(R.id.money_tv)
    TextView moneyTv;
    
    @InjectView(R.id.alipay_tv)
    TextView alipayTv;
    
    @InjectView(R.id.weixinpay_tv)
    TextView weixinPayTv;
    
    @InjectView(R.id.pullrefreshContent)
    PullToRefreshScrollView pullRefreshView;
    
    @InjectView(R.id.moneyview)
    View moneyView;
    
    UserBalance balance;

    // 将余额及充值方式显示到界面
    static void showBalance(UserBalanceActivity activity) {
        if (activity.balance != null) {
            activity.descTv.setText(activity.balance.balanceDesc);
            // The text is the symbol followed by the balance, and the span covers only index 0 to
            // 1, so it styles just the first character and only when a symbol is set.
            SpannableString string = new SpannableString(CommonUtils.concatToString(new Object[]{activity.balance.symbol,
                    activity.balance.balance}));
            if (!TextUtils.isEmpty(activity.balance.symbol)) {
                string.setSpan(new InnTextAppearanceSpan(activity), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            activity.moneyTv.setText(string);
            ArrayList<UserBalance.RechargeWays> rechargeWays = activity.balance.rechargeWays;
            activity.weixinPayTv.setVisibility(View.GONE);
            activity.alipayTv.setVisibility(View.GONE);
            if (CommonUtils.sizeOf(rechargeWays) > 0) {
                for (UserBalance.RechargeWays ways : rechargeWays) {
                    if (TextUtils.equals(ways.way, "alipay")) {
                        TextView alipayTv = activity.alipayTv;
                        String color = ways.color;
                        try {
                            // The cast needs the button's background to be a GradientDrawable; a
                            // different type or an unparsable color throws, and the exception is
                            // swallowed, leaving the existing background.
                            GradientDrawable background = (GradientDrawable) alipayTv.getBackground();
                            background.setColor(Color.parseColor(color));
                            alipayTv.setBackgroundDrawable(background);
                        } catch (Exception e) {
                        }
                        activity.alipayTv.setVisibility(View.VISIBLE);
                        // An empty description keeps the button's layout text.
                        if (!TextUtils.isEmpty(ways.description)) {
                            activity.alipayTv.setText(ways.description);
                        }
                    }
                }
            }
        }
    }

    /**
     * Used for reloads after the first: it skips the loading state, while showDialog and message
     * control the task's progress dialog.
     */
    static void refreshBalance(UserBalanceActivity activity, boolean showDialog, String message) {
        activity.loadBalance(false, showDialog, message);
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userbalance_activity);
        pullRefreshView.setRefreshingLabel("正在刷新");
        pullRefreshView.setOnRefreshListener(new UserBalanceRefreshListener(this));
        alipayTv.setOnClickListener(new RechargeClickListener(this));
        moneyView.setOnClickListener(this);
        setTitle("账户余额");
        setLeftClickListener(null);
        loadBalance(true, false, "");
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }

    @Override
    public void onClick(View v) {
        UserBalanceDetailActivity.start(this);
    }
    
    /**
     * When first is true the loading state is shown before the fetch, and the flag is passed on to
     * the callback so it can tell the initial load from a refresh. An empty message leaves the
     * task's default message.
     */
    final void loadBalance(boolean first, boolean showDialog, String message) {
        if (first)
            showLoadedState();
        BalanceLoadTask balanceLoadTask = new BalanceLoadTask(this);
        balanceLoadTask.setShowDialog(showDialog);
        if (!TextUtils.isEmpty(message)) {
            balanceLoadTask.setMessage(message);
        }
        balanceLoadTask.addResultListener(new UserBalanceCallback(this, first));
        TaskExecutor.getInstance().execute(balanceLoadTask);
    }

    @Override
    protected final void startLoading() {
        loadBalance(true, false, "");
    }
}
