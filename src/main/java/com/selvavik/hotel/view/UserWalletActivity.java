/*
 * Wallet screen that shows the user's balance and offers withdrawal when the balance is positive.
 * onCreate sets the title and buttons, starts loadBalance and registers with EventBus. loadBalance
 * runs an AppConfigTask whose WalletBalanceCallback receives the result. The static
 * updateBalanceView renders the balance field as a styled currency string and decides whether the
 * withdraw button appears. Loading runs again when an enabled EnabledFlag event arrives or when
 * startLoading clears the balance.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.data2.EnabledFlag;
import com.selvavik.hotel.model.UsersBalances;
import com.selvavik.hotel.task.AppConfigTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.inject.InjectView;

import de.greenrobot.event.EventBus;

/**
 * 钱包页面
 */
public class UserWalletActivity extends InnBaseActivity {

	@InjectView(id = R.id.userwallet_commit)
	TextView withdrawButton;

	@InjectView(id = R.id.money_tv)
	TextView balanceText;

	/**
	 * Must be non-null whenever updateBalanceView runs, because that method reads balance.balance
	 * directly; startLoading sets it to null before reloading.
	 */
	UsersBalances balance;

	private Bitmap cachedBitmap;

	// 显示余额；余额大于0时才显示提现按钮
	static void updateBalanceView(UserWalletActivity activity) {
		// An empty balance string leaves the view and the button untouched.
		if (!TextUtils.isEmpty(activity.balance.balance)) {
			String text = "￥" + activity.balance.balance;
			SpannableString spannable = new SpannableString(text);
			// The first span styles only the currency sign, the second styles the amount. For
			// "￥12.50" (length 6), the sign covers [0,1) and the amount covers [1,6).
			spannable.setSpan(new TextAppearanceSpan(activity, R.style.usersbalance_rmb_text), 0, 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new TextAppearanceSpan(activity, R.style.usersbalance_price_text), 1, text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.balanceText.setText(spannable);
			activity.setContentVisible(true);
			// The text is set before this numeric check, and Double.parseDouble throws
			// NumberFormatException if the balance string is not numeric. "0" or "-3" hides the
			// button; "0.01" labels it and wires the withdraw listener.
			if (Double.parseDouble(activity.balance.balance) <= 0.0) {
				activity.withdrawButton.setVisibility(View.GONE);
			} else {
				activity.withdrawButton.setText("提现");
				activity.withdrawButton.setOnClickListener(new WalletWithdrawClickListener(activity));
			}
		}
	}

	/**
	 * 页面标识，默认为 null。
	 */
	@Override
	protected final String getPageName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userwallet_actiivty);
		setTitle("钱包");
		setCloseButton();

		setRightButton("账户明细", new WalletBalanceDetailClickListener(this));

		loadBalance();
		EventBus.getDefault().register(this);
	}

	private void loadBalance() {
		showLoadedState();
		AppConfigTask appConfigTask = new AppConfigTask(UserWalletActivity.this);
		appConfigTask.setCheckActivity(false);
		appConfigTask
				.addResultListener(new WalletBalanceCallback(UserWalletActivity.this));
		TaskExecutor.getInstance().execute(appConfigTask);
	}

	/**
	 * EventBus calls this on the main thread for posted EnabledFlag events; a null flag or enabled
	 * == false is ignored.
	 */
	public void onEventMainThread(EnabledFlag enabled) {
		if (enabled != null && enabled.enabled) {
			loadBalance();
		}
	}

	/**
	 * Receives ViewPlaceholder events and does nothing with them.
	 */
	public void onEventMainThread(ViewPlaceholder action) {
	}

	@Override
	protected final void startLoading() {
		// Clearing the balance first leaves no stale value in place while the new request runs.
		balance = null;
		loadBalance();
	}

	// ________________________________________________________ 关闭Activity

	@Override
	protected final void closeActivity() {
		super.closeActivity();
		// The cached bitmap, if one is present, is recycled after the parent's close logic and the
		// exit animation.
		ActivityAnim.enterFromRight(this);

		if (cachedBitmap != null) {
			cachedBitmap.recycle();
		}
	}

	// ________________________ 启动该Activity

	public static void start(Context context) {
		// Launches the wallet from any Context, then calls ActivityAnim.enterFromLeftIfActivity
		// with that context.
		context.startActivity(new Intent(context, UserWalletActivity.class));
		ActivityAnim.enterFromLeftIfActivity(context);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
