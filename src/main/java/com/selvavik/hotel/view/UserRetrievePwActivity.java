/*
 * Password-reset screen: the user enters a phone number, asks for an SMS verification code, then
 * sends the code with a new password typed twice. The get-code and submit buttons start disabled
 * while their fields are empty, and text watchers are attached to those fields. A get-code click
 * validates the phone, runs SendPasswordMsgTask and starts a one-second scheduled countdown that
 * shares countdownSeconds and countdownHandler with the activity. resetCountdown stops that
 * schedule and restores the button; it is called from onStop. A submit click validates every field
 * and runs ModifyPasswordTask, with RetrievePwResetCallback receiving the phone and the password.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.theme.resources.ThemeColorResolver;
import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UserRetrievePwActivity extends InnBaseActivity implements View.OnClickListener {

	@InjectView(id = R.id.inn_retrieve_phone_num)
	EditText phoneEdit;
	@InjectView(id = R.id.inn_retrieve_validation)
	EditText codeEdit;
	@InjectView(id = R.id.inn_retrieve_validate_button)
	Button getCodeButton;
	@InjectView(id = R.id.inn_retrieve_new_password)
	EditText newPasswordEdit;
	@InjectView(id = R.id.inn_retrieve_confirm_password)
	EditText confirmPasswordEdit;
	@InjectView(id = R.id.inn_retrieve_resetpw_button)
	InnTextView submitView;

	/**
	 * Non-null only while a countdown schedule exists; it is created for each code request and
	 * cleared by resetCountdown.
	 */
	ScheduledExecutorService countdownExecutor;
	/**
	 * Built with this activity at field initialisation, so it exists before onCreate runs.
	 */
	Handler countdownHandler = new RetrievePwCountdownHandler(this);
	/**
	 * Seconds left in the countdown; it is set to 60 for each code request before the schedule
	 * starts.
	 */
	int countdownSeconds;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.adwords_biz_items);
		setTitle("找回密码");
		setLeftClickListener(null);

		if (getCodeButton != null) {
			getCodeButton.setBackgroundDrawable(ThemeColorResolver.resolveDrawable(asContext(),
					"inn_union_code_time_bg", R.drawable.indicator));
		}
		if (submitView != null) {
			submitView.setBackgroundDrawable(ThemeColorResolver.resolveDrawable(asContext(),
					"inn_union_round_btn_fillstyle_selector", R.drawable.inn_funnel_item_sel));
		}

		// Initial state only: with an empty phone field, the get-code button is disabled and given
		// the themed retrieve text colour.
		phoneEdit.addTextChangedListener(new RetrievePwTextWatcher(this));
		if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			getCodeButton.setTextColor(ThemeColorResolver.resolveColor(asContext(),
					"inn_retrieve_text_color"));
			getCodeButton.setEnabled(false);
		}
		getCodeButton.setOnClickListener(this);

		// The submit view starts disabled and greyed while the code field is empty.
		codeEdit.addTextChangedListener(new ResetPwTextWatcher(this, (byte) 0));
		if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
			submitView.setTextColor(getResources().getColor(R.color.color_cccccc));
			submitView.setEnabled(false);
		}
		submitView.setOnClickListener(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping the countdown here keeps the scheduler thread from running while the screen is
		// not visible, and leaves the button usable on return.
		resetCountdown();
	}

	@Override
	public void onClick(View view) {
		// Clicks on disabled views are ignored, so the handler runs only for enabled buttons.
		if (view.isEnabled()) {
			switch (view.getId()) {
			case R.id.inn_retrieve_validate_button:

				// The code field is cleared before each new request, so an earlier code is not
				// submitted with the new one.
				codeEdit.setText("");
				String phone = phoneEdit.getText().toString().trim();

				if (TextUtils.isEmpty(phone)) {
					ToastUtil.makeText(InnmallApp.getInstance(), "输入手机号码~", Toast.LENGTH_SHORT).show();

				} else if (!InputValidator.isPhoneNumber(phone)) {
					ToastUtil.makeText(InnmallApp.getInstance(), "输入有效手机号码~", Toast.LENGTH_SHORT).show();

				} else {
					// The counter is reset to 60 before the task and the schedule start, so the
					// first tick sees the full count.
					countdownSeconds = 60;
					SendPasswordMsgTask sendPasswordTask = new SendPasswordMsgTask(this, asContext(), "正在请求验证码...",
							phone);
					sendPasswordTask.disableCancel();
					sendPasswordTask.addResultListener(new RetrievePwSendCallback(this));
					TaskExecutor.getInstance().execute(sendPasswordTask);

					// Each request creates a fresh single-thread scheduler. The initial delay of 0
					// makes the first tick run at once, then once per second.
					countdownExecutor = Executors.newSingleThreadScheduledExecutor();
					countdownExecutor.scheduleAtFixedRate(new RetrievePwCountdownRunnable(this), 0, 1, TimeUnit.SECONDS);

				}

				break;
			case R.id.inn_retrieve_resetpw_button:

				// The submit checks run in this order: phone present, phone valid, code, password,
				// confirmation, match, then password format. Only the first failure is reported.
				String phone1 = phoneEdit.getText().toString().trim();
				String code = codeEdit.getText().toString().trim();
				String newPassword = newPasswordEdit.getText().toString().trim();
				String confirmPassword = confirmPasswordEdit.getText().toString().trim();
				if (TextUtils.isEmpty(phone1)) {
					ToastUtil.makeText(InnmallApp.getInstance(), "输入手机号码~", Toast.LENGTH_SHORT).show();

				} else if (!InputValidator.isPhoneNumber(phone1)) {
					ToastUtil.makeText(InnmallApp.getInstance(), "输入有效手机号码~", Toast.LENGTH_SHORT).show();

				} else if (TextUtils.isEmpty(code)) {
					ToastUtil.makeText(InnmallApp.getInstance(), "输入验证码~", Toast.LENGTH_SHORT).show();

				} else if (TextUtils.isEmpty(newPassword)) {
					ToastUtil.makeText(InnmallApp.getInstance(), "输入密码~", Toast.LENGTH_SHORT).show();

				} else if (TextUtils.isEmpty(confirmPassword)) {
					ToastUtil.makeText(InnmallApp.getInstance(), "再次确认密码~", Toast.LENGTH_SHORT).show();

				} else if (!confirmPassword.equals(newPassword)) {
					ToastUtil.makeText(InnmallApp.getInstance(), "两次密码不一致~", Toast.LENGTH_SHORT).show();

				} else if (!InputValidator.checkPassword(confirmPasswordEdit.getText().toString())) {
					ToastUtil.makeText(InnmallApp.getInstance(), "密码格式错误~", Toast.LENGTH_SHORT).show();

				} else {
					// The confirmation is sent as the new password; at this point it equals
					// newPassword, because the match check has already passed.
					ModifyPasswordTask modifyPasswordTask = new ModifyPasswordTask(this, this, phone1, code,
							confirmPassword);
					modifyPasswordTask.addResultListener(new RetrievePwResetCallback(this, phone1, confirmPassword));
					TaskExecutor.getInstance().execute(modifyPasswordTask);

				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Only when a schedule exists does this shut it down and re-enable the button with grey text
	 * and the check-code label. With the default policy, shutdown also cancels the periodic tick.
	 * The field is then nulled, so a second call changes nothing.
	 */
	final void resetCountdown() {
		if (countdownExecutor != null) {
			countdownExecutor.shutdown();
			getCodeButton.setEnabled(true);
			getCodeButton.setTextColor(getResources().getColor(R.color.color_999));
			getCodeButton.setText(getString(R.string.check_code));

		}
		countdownExecutor = null;
	}

	/**
	 * 页面标识，默认为 null。
	 */
	@Override
	protected final String getPageName() {
		return null;
	}
}
