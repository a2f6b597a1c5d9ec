/*
 * Shows the member card balance on a dialog-styled page, with a help notice panel and a link to
 * the account details list. onCreate sizes the container, wires the buttons and starts a balance
 * task. The onEventMainThread handlers fill in the amount from a BalanceAmountEvent and the notice
 * from a BalanceHelpEvent. The panel is hidden by a tap on it or its close icon, or by any key
 * press while it is visible.
 */
package com.selvavik.hotel.balance;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.view.R;

import java.text.DecimalFormat;

/**
 * 普通会员余额页面, 显示方式为对话框形式
 */
public class MyBalanceActivity extends InnBaseActivity implements View.OnClickListener {
	@InjectView(id = R.id.btn_detail)
	TextView detailsEntry;
	@InjectView(id = R.id.rl_confirm)
	LinearLayout panel;
	@InjectView(id = R.id.rl)
	RelativeLayout container;
	@InjectView(id = R.id.sc)
	ScrollView scrollView;
	@InjectView(id = R.id.tv_amount)
	TextView amountText;
	@InjectView(id = R.id.iv_confirm)
	ImageView closeButton;

	@InjectView(id = R.id.tv_notice)
	TextView noticeText;
	String emptyText = "";
	private String remark = "";

	@Override
	protected final String getPageName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);

		setTitle(getString(2131099706));

		de.greenrobot.event.EventBus.getDefault().register(this); // 注册消息事件

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The container is 7/8 of the screen wide and 2/3 high, with a top margin of height/12; a
		// 1080x1920 screen gives 945x1280 with a 160 px margin.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(metrics.widthPixels - (metrics.widthPixels / 8), metrics.heightPixels / 3 * 2);
		layoutParams.setMargins(0, metrics.heightPixels / 6 / 2, 0, 0);
		container.setLayoutParams(layoutParams);

		setLeftClickListener(new BackClickListener(this));
		setRightButton(getString(2131099671), new NoticeClickListener(this));
		detailsEntry.setOnClickListener(this);
		panel.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		showLoadedState();

		// 加载会员卡的余额信息
		BalanceAmountTask task = new BalanceAmountTask(this.asInnActivity(), PrefsUtil.loadUser().getCardno());
		task.addResultListener(new AmountCallback(this));
		TaskExecutor.getInstance().execute(task);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_detail: // 显示账户明细页面
			AccountDetailsActivity.open(this.asInnActivity());
			break;
		// Both the close icon and the panel itself hide the panel. It is set INVISIBLE, not GONE,
		// because togglePanel treats only INVISIBLE as hidden.
		case R.id.iv_confirm:
		case R.id.rl_confirm: // 关闭小票对话框
			if (panel.getVisibility() == View.VISIBLE) {
				panel.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示借口说明的面板(对话框)
	 */
	public final void togglePanel() {
		// Only INVISIBLE counts as hidden here; any other state, GONE included, takes the hide
		// branch.
		if (panel.getVisibility() == View.INVISIBLE) {
			panel.setVisibility(View.VISIBLE);

			// Fades the scroll view's alpha from 0 to 1 over 500 ms as the panel appears, using
			// the NineOldAndroids ObjectAnimator.
			com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(scrollView, "alpha", new float[] { 0f, 1f });
			animator.setDuration(500L);
			animator.start();
		} else {
			panel.setVisibility(View.INVISIBLE);
		}
	}

	public void onEventMainThread(BalanceHelpEvent e) {
		BalanceHelpModel model = e.model;
		String notice = model.getNotice();

		noticeText.setText(notice);
		// Toggles, so a help event that arrives while the panel is already visible hides it.
		togglePanel();
	}

	public void onEventMainThread(BalanceAmountEvent e) {
		// The pattern always prints two decimals; a balance of 1234 becomes "1234.00".
		DecimalFormat df = new DecimalFormat("######0.00");
		Long balance = 0L;
		BalanceAmountModel model = e.model;
		
		// A balance string that is not a whole number, such as "12.5", makes parseLong throw
		// NumberFormatException.
		balance = Long.parseLong(model.getAmountLefts());
		String amountText = getString(2131099701) + df.format(balance);
		SpannableString ss = new SpannableString(amountText);
		// Shrinks the first character of the text to half size.
		ss.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.amountText.setText(ss);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Any key, not only back, hides a visible panel and is consumed instead of passed on.
		if (panel.getVisibility() == View.VISIBLE) {
			panel.setVisibility(View.INVISIBLE);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	protected final void closeActivity() {
		super.closeActivity();
	}
}
