/*
 * Lets the user withdraw balance to WeChat. loadWithdrawInfo reads the balance and uid from the
 * intent and the stored user, then picks a state. It shows the withdraw form when WeChat and the
 * official account are both bound, a bind-WeChat prompt when WeChat is not bound, or an error when
 * no user is stored. Binding completes in onEventMainThread, which logs in with the WeChat auth
 * code, and showWithdrawResult replaces everything with a success or failure panel.
 * hideContentViews clears all panels before each state is shown.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.R;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.UserLoginTask;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.wxapi.WxAuthResult;
import com.selvavik.hotel.widget.InnEditText;
import com.selvavik.hotel.widget.RemoteImageView;

import de.greenrobot.event.EventBus;

/**
 * 余额提现
 */
public class UserBalanceWithdrawActivity extends InnBaseActivity {
    @InjectView(R.id.wx_name)
    TextView wxName;
    @InjectView(R.id.money_et)
    InnEditText moneyEt;
    @InjectView(R.id.commit)
    TextView commitBtn;
    @InjectView(R.id.money_content)
    View moneyContent;
    @InjectView(R.id.bindwx_content)
    View bindWxContent;
    @InjectView(R.id.max_tips)
    View maxTips;
    @InjectView(R.id.content_all_view)
    View contentAllView;
    @InjectView(R.id.warning_content)
    View warningContent;
    @InjectView(R.id.warning_icon)
    RemoteImageView warningIcon;
    @InjectView(R.id.warning_title)
    TextView warningTitle;
    @InjectView(R.id.warning_text)
    TextView warningText;
    
    /**
     * Reset to "0" when the intent has no value, so an absent extra never reaches parseDouble.
     */
    String balanceWallet = "0";
    private String wxNick = "";
    private User user = null;
    String emptyText = "";
    String balanceUid = "";

    // 显示提现结果：0 失败，1 成功
    static void showWithdrawResult(UserBalanceWithdrawActivity activity, int result) {
        activity.hideContentViews();
        activity.warningContent.setVisibility(View.VISIBLE);
        switch (result) {
            case 0:
                activity.warningIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.user_balance_withdraw_fail));
                activity.warningTitle.setText("提现失败");
                activity.warningText.setText("很遗憾，本次现金提取失败，\n请稍后再试试吧！");
                break;
            case 1:
                activity.warningIcon.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.user_balance_withdraw_success));
                activity.warningTitle.setText("提现成功");
                activity.warningText.setText("现金将以微信红包形式下发送到你微信账号，\n将在24小时内到账,请留意查收。");
                break;
            default:
                break;
        }
        activity.setContentVisible(true);
    }
    
    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_balance_withdraw);
        setTitle("余额提现");
        setCloseButton();
        loadWithdrawInfo();            
    }
    
    private void loadWithdrawInfo()
    {
        showLoadedState();
        balanceWallet = getIntent().getStringExtra("balance_wallet");
        balanceUid = getIntent().getStringExtra("balance_uid");
        user = PrefsUtil.loadUser();
        if(TextUtils.isEmpty(balanceWallet))
        {
            balanceWallet = "0";
        }
        if(user != null)
        {
            // A bindingPhoneAndWx value of 2 or 3 counts as WeChat bound; any other value leads to
            // the bind prompt. When WeChat is bound but bindwxgzh is not 1, this method changes no
            // views.
            if(user.getBindingPhoneAndWx() == 2 || user.getBindingPhoneAndWx() == 3)
            {
                if(user.getBindwxgzh() == 1) //绑定了公众号
                {
                    hideContentViews();
                    contentAllView.setVisibility(View.VISIBLE);
                    moneyContent.setVisibility(View.VISIBLE);
                    maxTips.setVisibility(View.VISIBLE);
                    commitBtn.setText("提现");
                    if(!TextUtils.isEmpty(user.getWxNick())){
                        wxNick = user.getWxNick();
                    }
                    // Example: a balance of "350.5" prefills 200, while "120" leaves the field
                    // empty with the hint "当前余额120元". A non-numeric balance makes parseDouble
                    // throw.
                    if(Double.parseDouble(balanceWallet) >= 200 )
                    {
                        moneyEt.setText("200");
                    }
                    String hint = "当前余额" + balanceWallet + "元";
                    moneyEt.setHint(hint);
                    moneyEt.addTextChangedListener(new WithdrawAmountWatcher(this, (byte) 0));
                    moneyEt.setNumberFilter();
                    wxName.setText(wxNick);
                    commitBtn.setOnClickListener(new WithdrawClickListener(this));
                    setContentVisible(true);
                }
            }else{
                hideContentViews();
                contentAllView.setVisibility(View.VISIBLE);
                bindWxContent.setVisibility(View.VISIBLE);
                commitBtn.setText("绑定微信");
                commitBtn.setOnClickListener(new WithdrawEventListener(this));
                setContentVisible(true);
            }
            
        }else{
            // Runs when no user is stored; startLoading calls loadWithdrawInfo again to retry.
            showError("网络繁忙...");
            
        }
    }
    
    final void hideContentViews() {
        contentAllView.setVisibility(View.GONE);
        warningContent.setVisibility(View.GONE);
        moneyContent.setVisibility(View.GONE);
        bindWxContent.setVisibility(View.GONE);
        maxTips.setVisibility(View.GONE);
    }
    
    /**
     * The bus registration is dropped after the first event, whether or not it carried a code, so
     * later auth results do not reach this screen. An empty code starts no login.
     */
    public void onEventMainThread(WxAuthResult event) {
        if (!TextUtils.isEmpty(event.code)) {
            UserLoginTask task = new UserLoginTask(this, event.code);
            task.setMessage("正在绑定微信...");
            task.addResultListener(new WithdrawAuthCallback(this));
            TaskExecutor.getInstance().execute(task);
        }
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }
    
    @Override
    protected final void startLoading() {
        loadWithdrawInfo();
    }
    
    /**
     * The extra keys must match the ones loadWithdrawInfo reads; a null balance shows as "0".
     */
    public static void start(Context context, String balanceWallet, String balanceUid) {
        Intent intent = new Intent(context, UserBalanceWithdrawActivity.class);
        intent.putExtra("balance_wallet", balanceWallet);
        intent.putExtra("balance_uid", balanceUid);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

}
