/*
 * Asks for the SMS verification code and submits it for one of two flows, chosen by the "mode"
 * extra. One flow resets the password for a phone; the other changes the phone number using the ID
 * card, the old number and the new number. onCreate reads that flow's extras, shows the masked
 * target number, starts the resend countdown at once and schedules message 1 on VerifyCodeHandler.
 * The next-step button submits with autoSend false, and onResume submits with autoSend true when
 * pendingResend is set.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvavik.hotel.handler.ChangePhoneTask;
import com.selvavik.hotel.handler.ResetPasswordTask;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.MaskUtil;
import com.selvavik.hotel.widget.CountdownButton;
import com.selvavik.hotel.widget.ListDialogBuilder;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * 验证码界面
 */
public class VerifyCodeActivity extends ForgetPWDBaseActivity implements
		View.OnClickListener {

	// 手机模式
	public static final int MODE_PHONE = 0;
	// 修改手机模式
	public static final int MODE_CHANGE_PHONE = 1;
	EditText verifyCodeInput;
	CountdownButton sendAgainButton;
	View nextStepButton;
	TextView sendManualText;
	TextView tipText;
	String phone;
	String newPhone;
	private String idCard;
	private String oldPhone;
	/**
	 * Defaults to MODE_PHONE when the extra or the whole intent is missing.
	 */
	int mode;

	Handler handler = new VerifyCodeHandler(this);
	/**
	 * onResume reads this flag once and then triggers an automatic submission.
	 */
	boolean pendingResend = false;

	static String buildSmsCode() {
		return "" + MaskUtil.nextCode();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			mode = intent.getIntExtra("mode", MODE_PHONE);
			if (mode == MODE_PHONE) {
				phone = intent.getStringExtra("phone");
			} else if (mode == MODE_CHANGE_PHONE) {
				idCard = intent.getStringExtra("idCard");
				oldPhone = intent.getStringExtra("oldphone");
				newPhone = intent.getStringExtra("newphone");
			}
		}
		setContentView(R.layout.verifycode_activity);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.getTitleItem().setText("验证手机号");
		titleBar.setBackListener(new VerifyCodeBackListener(this));
		tipText = (TextView) findViewById(R.id.tip_tv);
		// The tip masks the number the code was sent to: the phone in reset mode, or the new phone
		// in change mode.
		String parseTag = mode == MODE_PHONE ? phone : newPhone;
		tipText.setText("我们给您的手机" + com.selvavik.hotel.utility.CommonUtils.maskCardNumber(parseTag)
				+ "发送了一条短信，包含4位数字验证码，请填写在下面：");
		verifyCodeInput = (EditText) findViewById(R.id.verifyCode_et);
		sendAgainButton = (CountdownButton) findViewById(R.id.sendAgain_btn);
		sendAgainButton.setOnClickListener(new ResendCodeListener(this));
		sendAgainButton.prepare();
		sendAgainButton.setCountdownText("重新发送");
		sendAgainButton.setFinishText("重新发送验证码");
		sendAgainButton.startCountdown();
		nextStepButton = findViewById(R.id.nextStep_btn);
		nextStepButton.setOnClickListener(this);
		sendManualText = (TextView) findViewById(R.id.sendManual_tv);
		sendManualText.setOnClickListener(this);
		// Message 1 fires after 10000 ms (10 s) on the handler bound to this activity. onDestroy
		// removes it so it cannot arrive after the screen is gone.
		handler.sendEmptyMessageDelayed(1, 10000);
	}

	private void submitVerifyCode(boolean autoSend) {
		boolean input = true;
		// An empty field only shows a prompt toast, and no task starts.
		if (TextUtils.isEmpty(verifyCodeInput.getText())) {
			input = false;
			ToastUtil.makeText(this, "请输入验证码").show();
		}
		if (input) {
			String verifyCode = verifyCodeInput.getText().toString();
					if (mode == MODE_PHONE) {
						// The same phone number fills both of the first two value slots, and the
						// autoSend flag is passed through to the task.
						new ResetPasswordTask(this,
								"正在为你重新设置密码...",
								phone, phone, verifyCode, new VerifyCodeResultListener(
										this), autoSend).executeTask(new Void[0]);
					} else if (mode == MODE_CHANGE_PHONE) {
						new ChangePhoneTask(this,
								idCard, oldPhone, newPhone, verifyCode,
								new VerifyCodeResultListener(this), autoSend)
								.executeTask();
					}
				}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sendManual_tv:
			// 发送手动发送短信
			if (!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(newPhone)) {
				// The dialog opens only when a number for either flow is known. The user cannot
				// cancel it, and it is handed to ManualSmsRunnable, which is posted through
				// HotelApp with a delay of 2500.
				final ListDialogBuilder dialog = new ListDialogBuilder(this, (byte) 0);
				dialog.setMessage("发短信给我们，帮助我们验证您是手机的主人~");
				dialog.setCancelable(false);
				dialog.show();
				HotelApp.getInstance().postDelayedRunnable(new ManualSmsRunnable(this, dialog),
						2500);
			}
			break;
		case R.id.nextStep_btn:
			submitVerifyCode(false);
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingResend) {
			// The flag is cleared before submitting, so a later resume does not submit the code
			// again.
			pendingResend = false;
			submitVerifyCode(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(1);
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		ActivityAnim.enterFromRight(this);
	}

	/**
	 * 入口方法，给忘记密码流程调用
	 */
	public static final void startForPhone(Activity context, final String phone) {
		Intent intent = new Intent(context, VerifyCodeActivity.class);
		intent.putExtra("phone", phone);
		// This mode selects the reset flow, and the change flow's extras stay unset.
		intent.putExtra("mode", MODE_PHONE);
		context.startActivity(intent);
		ActivityAnim.enterFromLeft(context);
	}

	/**
	 * 入口方法，给修改手机号码时用
	 */
	public static final void startForPhoneChange(final Activity context,
			String oldPhone, final String newPhone, String idCard) {
		Intent intent = new Intent(context, VerifyCodeActivity.class);
		intent.putExtra("oldphone", oldPhone);
		intent.putExtra("newphone", newPhone);
		intent.putExtra("idCard", idCard);
		// The phone extra is left unset here, so the manual-SMS link depends on newPhone.
		intent.putExtra("mode", MODE_CHANGE_PHONE);
		context.startActivity(intent);
		ActivityAnim.enterFromLeft(context);
	}

}
