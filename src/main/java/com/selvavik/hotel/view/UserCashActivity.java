/*
 * Shows the user's cash box: onCreate binds the views and starts a background load, and its
 * outcome arrives in onResult. A successful result (status 1) is stored in cashData. It fills the
 * amount texts and the two optional lines for cash being withdrawn and cash already withdrawn, and
 * only then wires the taps on the available and pending rows. A tap on the available row starts a
 * withdrawal when that amount is positive, and a tap on the pending row opens the detail screen
 * with the same cashData. Any failure hides the content and shows an error panel with a retry
 * listener.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selvavik.hotel.handler.TaskListener;
import com.selvavik.hotel.handler.WithdrawCashTask;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.model.UserCash;
import com.selvavik.hotel.net.error.ErrorHelper;
import com.selvavik.hotel.stats.EventTracker;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.utility.MaskUtil;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * 小金库
 * 
 */
public class UserCashActivity extends HuoliActivity implements
		View.OnClickListener, TaskListener {

	View contentView;
	TextView totalCashView;
	View availableView;
	TextView availableCashView;
	View waitView;
	TextView waitCashView;
	TextView withdrawingCashView;
	TextView withdrawnCashView;
	NetBaseContainer netBaseContainer;
	/**
	 * Last successful load result. It stays null until the first status-1 response, and it is
	 * shared with the tap checks and the detail screen.
	 */
	UserCash cashData;

	@Override
	protected String getTag() {
		return "moneyboxview";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercash_activity);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setCenterText("小金库");
		titleBar.setLeftClick(new UserCashBackListener(this));

		final AQuery holder = new AQuery(this);
		netBaseContainer = (NetBaseContainer) holder
				.id(R.id.NetBaseContainerView).getView();
		contentView = holder.id(R.id.contentView).getView();
		totalCashView = holder.id(R.id.totalCash).getTextView();
		availableView = holder.id(R.id.avaliableView).getView();
		availableCashView = holder.id(R.id.avaliableCash).getTextView();
		waitView = holder.id(R.id.waitView).getView();
		waitCashView = holder.id(R.id.waitCash).getTextView();
		withdrawingCashView = holder.id(R.id.pCash).getTextView();
		withdrawnCashView = holder.id(R.id.hCash).getTextView();
		// 加载小金库数据
		loadCashData();
	}

	final void loadCashData() {
		// The activity is both the context and the TaskListener, so the outcome comes back through
		// onResult. The task's own progress display is switched off, and prepare is called before
		// executeTask.
		UserCashTask task = new UserCashTask(this, this);
		task.setShowProgress(false);
		task.prepare();
		task.executeTask(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.avaliableView:
			// A tap does nothing when the available cash is zero, unparsable or not yet loaded, so
			// no withdrawal task starts.
			if (hasAvailableCash()) {
				EventTracker.track("getcash");
				new WithdrawCashTask(this,
						getString(R.string.wait_content),
						new WithdrawCashListener(this)).executeTask(new Void[0]);
			}
			break;
		case R.id.waitView:
			if (hasWaitCash()) {
				EventTracker.track("incomedetail");
				// Hands over the whole loaded record, so the detail screen reads its amounts and
				// lists from the intent instead of loading them again.
				UserCashDetailActivity.start(this, cashData);
			}
			break;
		}
	}

	/**
	 * Any amount that does not parse as a positive number counts as nothing to withdraw, and the
	 * tap is ignored. That covers null, empty, "0", or cashData still null before the first load.
	 * Decimal text such as "12.50" is accepted.
	 */
	private boolean hasAvailableCash() {
		try {
			return Double.parseDouble(cashData.getAvailableCash()) > 0;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * The detail screen only opens when the pending amount parses as a positive number (yuan may
	 * have jiao and fen, such as "6.5").
	 */
	private boolean hasWaitCash() {

		try {
			return Double.parseDouble(cashData.getWaitCash()) > 0;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Empty, null or "0" give false and hide the matching line; decimal text such as "12.50"
	 * counts.
	 */
	private static boolean isPositiveNumber(String str) {
		try {
			return Double.parseDouble(str) > 0;
		} catch (Exception e) {

		}
		return false;
	}

	@Override
	public final void onStart2() {

	}

	@Override
	protected void mFinish() {
		super.mFinish();
		ActivityAnim.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_right_dismiss);
	}

	@Override
	public final void onResult(Object netModel, Exception error) {
		// A null model goes to the error branch at the bottom, whatever the exception. A model
		// with any status other than 1 goes to the message branch.
		UserCash cashInfo = null;
		if (netModel != null
				&& (cashInfo = (UserCash) netModel) != null) {
			// 业务成功
			if (cashInfo.getStatus() == 1) {
				cashData = cashInfo;
				if (cashData != null) {
					contentView.setVisibility(View.VISIBLE);
					netBaseContainer.hideError();
					BrowserUtil.setPriceText(totalCashView, cashData.getTotalCash(), R.style.cashprice_white);
					BrowserUtil.setPriceText(availableCashView, cashData.getAvailableCash(), R.style.cashprice);
					BrowserUtil.setPriceText(waitCashView, cashData.getWaitCash(), R.style.cashprice);
					// Example: withdrawing cash "30" shows ￥30 followed by a note that it arrives
					// within 7 working days, while "0", empty or null hides the line.
					if (isPositiveNumber(cashData.getWithdrawingCash())) {
						withdrawingCashView.setVisibility(View.VISIBLE);
						CharSequence text = MaskUtil.buildPriceText("￥", cashData.getWithdrawingCash(), "提现中，将在7个工作日内到账");
						withdrawingCashView.setText(text);
					} else {
						withdrawingCashView.setVisibility(View.GONE);
					}
					if (isPositiveNumber(cashData.getWithdrawnCash())) {
						withdrawnCashView.setVisibility(View.VISIBLE);
						// Example: "120.5" gives 已提现￥120.5. The raw text is used as is here,
						// unlike the styled price texts above.
						String content = "已提现￥" + cashData.getWithdrawnCash();
						withdrawnCashView.setText(content);
					} else {
						withdrawnCashView.setVisibility(View.GONE);
					}
					// Taps are wired only after a successful load, so neither row reacts before
					// that. A later reload just sets the same listener again.
					availableView.setOnClickListener(this);
					waitView.setOnClickListener(this);
				}
			} else {
				String msg = cashInfo.getMessage();
				// An empty server message falls back to a fixed try-again-later text, which is
				// both toasted and shown in the error panel.
				if (TextUtils.isEmpty(msg)) {
					msg = "暂时无法获取，请稍后重试~";
				}
				ToastUtil.makeText(this, msg).show();
				contentView.setVisibility(View.GONE);
				netBaseContainer.showError(msg,
						new UserCashRetryListener(this, (byte) 0));
			}
		} else {
			// This branch gives no toast, only the panel. Both error branches hide the content, so
			// amounts from an earlier load are not left on screen.
			String errorMsg = ErrorHelper.getErrorMessage(this, error);
			contentView.setVisibility(View.GONE);
			netBaseContainer.showError(errorMsg,
					new UserCashRetryListener(this, (byte) 0));
		}

	}

	// 入口
	public static void start(Context context) {
		Intent intent = new Intent(context, UserCashActivity.class);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}
}
