/*
 * Dialog that binds a phone number with a verification code. The send button validates the number,
 * starts an AccountTask with VerifyCodeSendListener and a one-second executor whose
 * CountdownTickRunnable feeds CountdownHandler, with countdownSeconds shared by those threads;
 * stopCountdown ends the run early when the request fails. Commit runs a LoginTask with this
 * dialog as listener, and success posts BindSuccessEvent and slides the dialog out, with
 * HideAnimationEndListener dismissing it afterwards.
 */
package com.selvavik.hotel.SixForFive;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AccountTask;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.LoginTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.InnEditText;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

public final class SixForFiveLoginDialog extends Dialog implements View.OnClickListener, TaskResultListener {

	Handler handler;
	/**
	 * A new executor is made on each send tap; stopCountdown shuts it down and sets the field to
	 * null.
	 */
	ScheduledExecutorService countdownExecutor;
	/**
	 * Static, so the last number and code typed are kept across every instance of this dialog.
	 */
	private static String phoneNumber="";
	private static String verifyCode="";
	/**
	 * Set in onClick, decremented by CountdownHandler and read by CountdownTickRunnable on the
	 * executor thread.
	 */
	int countdownSeconds;

	/**
	 * Resets the send button only when an executor exists; the field is cleared either way, so a
	 * second call does nothing more.
	 */
	static void stopCountdown(SixForFiveLoginDialog dialog) {
		if(dialog.countdownExecutor!=null){
			dialog.countdownExecutor.shutdown();
			dialog.codeSendButton.setText("获取验证码");
			dialog.codeSendButton.setEnabled(true);
		}
		dialog.countdownExecutor = null;
	}

	/**
	 * These views are null until ViewInjector.inject runs in onCreate.
	 */
	@InjectView(R.id.code_send) InnTextView codeSendButton;
	@InjectView(R.id.backpage) View backButton;
	@InjectView(R.id.content_view) View contentView;
	@InjectView(R.id.number_text) InnEditText phoneInput;
	@InjectView(R.id.code_text) InnEditText codeInput;
	@InjectView(R.id.close_btn) View closeButton;
	@InjectView(R.id.commit) View commitButton;



	/**
	 * Handles the LoginTask from commit: a bind counts only with stat 1 and a non-empty token;
	 * other results show the server message, and a null result goes to ExceptionHandler.
	 */
	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
		UserAuthResult authResult = (UserAuthResult)result;
		if (authResult != null) {
			if (authResult.getStat() == 1&&!TextUtils.isEmpty(authResult.getToken())) {
				ToastUtil.makeToast(InnmallApp.getInstance(), "关联成功", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(new BindSuccessEvent());
				hideWithAnimation();
			}else{
				String msg = authResult.getMsg();
				ToastUtil.showToast(getContext(), msg);

			}
		}else{
			ExceptionHandler.handleException(getContext(), exception, R.string.unknow_exception);

		}
	}

	public SixForFiveLoginDialog(Context context) {
		super(context, R.style.fullscreenDialog);
		// Created here, so countdown messages run on the Looper of the thread that builds the
		// dialog.
		handler = new CountdownHandler(this);
		// remove the window animation
		Window window = getWindow();
		window.setWindowAnimations(-1);
	}

	@Override protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sixforfive_login_popup);

		// Must run before the listeners below are set, since the view fields are empty until then.
		ViewInjector.inject(this, this, 0);

		closeButton.setOnClickListener(this);
		codeSendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		contentView.setOnClickListener(this);

		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.disableClear(false);
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.close_btn:
            case R.id.backpage:
				hideWithAnimation();
				break;

			case R.id.code_send:
				phoneNumber = phoneInput.getText().toString().trim();
				if (TextUtils.isEmpty(phoneNumber)){
					ToastUtil.makeToast(InnmallApp.getInstance(),"输入手机号码~",Toast.LENGTH_SHORT).show();
					return;
				}else if(!InputValidator.isPhoneNumber(phoneNumber)) {
					ToastUtil.makeToast(InnmallApp.getInstance(),"输入有效手机号码~",Toast.LENGTH_SHORT).show();
					return;
				}else if(TextUtils.isEmpty(phoneNumber)){
					codeSendButton.setText("获取验证码");
					return;
				}
				// Disabled before the task starts, so a second tap cannot start another executor
				// before the first tick arrives.
				codeSendButton.setEnabled(false);
				codeSendButton.setText("获取验证码");

				// 重新获取验证码的倒计时
				countdownSeconds = 60; // 倒计时60秒
				if(!TextUtils.isEmpty(phoneNumber)){
					AccountTask accountTask = new AccountTask(getContext(), "正在请求验证码...", phoneNumber);
					accountTask.disableCancel();
					accountTask.addResultListener(new VerifyCodeSendListener(this));
					TaskExecutor.getInstance().execute(accountTask);
					// Zero initial delay: the first tick shows 60 at once, and after sixty
					// decrements the tick that sees 0 sends message 1.
					countdownExecutor = Executors.newSingleThreadScheduledExecutor();
					countdownExecutor.scheduleAtFixedRate(new CountdownTickRunnable(this), 0, 1, TimeUnit.SECONDS);
				}
				break;

			case R.id.commit:
				phoneNumber = phoneInput.getText().toString().trim();
				verifyCode = codeInput.getText().toString().trim();
				if(TextUtils.isEmpty(phoneNumber)){
					ToastUtil.makeToast(InnmallApp.getInstance(),"手机号码不能为空",Toast.LENGTH_SHORT).show();
					return;
				}else if(!InputValidator.isPhoneNumber(phoneNumber)) {
					ToastUtil.makeToast(InnmallApp.getInstance(),"输入有效手机号码",Toast.LENGTH_SHORT).show();
					return;
				}
				// Only checks that a code was typed before LoginTask runs with the phone and code.
				if(TextUtils.isEmpty(verifyCode)) {
					ToastUtil.makeToast(InnmallApp.getInstance(),"请输入4位数字短信验证码",Toast.LENGTH_SHORT).show();
					return;
				}else{
					LoginTask authBindTask = new LoginTask(getContext(), verifyCode, phoneNumber, false);
					authBindTask.addResultListener(this);
					TaskExecutor.getInstance().execute(authBindTask);
					return;
				}
		}
	}


	/**
	 * 打开预登陆弹窗时 执行动画
	 */
	public final void showWithAnimation() {
		// show comes first because onCreate, which injects backButton, runs on the first show; the
		// button then drops from 400 dp above and fades in over 300 ms.
		show();
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(ObjectAnimator.ofFloat(backButton, "alpha", new float[] { 0.0f, 1.0f }),
				ObjectAnimator.ofFloat(backButton, "translationY",new float[] {
						ViewUtility.dpToPx(getContext(), -400.0f), 0
				}));
		animatorSet.setDuration(300).start();
	}

	/**
	 * 执行弹窗关闭时动画
	 */
	private void hideWithAnimation() {
		// Reverses showWithAnimation; the dialog is dismissed by HideAnimationEndListener after
		// the 300 ms, not here.
		AnimatorSet animatorSet=new AnimatorSet();
		animatorSet.playTogether(ObjectAnimator.ofFloat(backButton,"translationY",new float[]{
				0, ViewUtility.dpToPx(getContext(),-400.0f)
		}),ObjectAnimator.ofFloat(backButton,"alpha",new float[]{
				1.0f,0.0f
		}));
		animatorSet.setDuration(300).start();
		// 动画结束后关闭弹窗
		animatorSet.addListener(new HideAnimationEndListener(this));
	}


}
