/*
 * Binds a phone number to the account using an SMS verification code. requestVerifyCode runs an
 * AccountTask for the static phone and starts a timer that runs CodeCountdownRunnable every
 * second; stopCountdown shuts that timer down and restores the send button. A code can be
 * submitted through submitVerifyCode, or it can arrive as a TextHolder on the EventBus. Both paths
 * go to sendVerifyCode, which runs a LoginTask whose result reaches onTaskComplete. onCreate
 * registers this page with the EventBus and with SmsObserverManager, and closeActivity unregisters
 * the SMS observer.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data2.FlagState;
import com.selvavik.hotel.data2.TextHolder;
import com.selvavik.hotel.data2.VisibleFlag;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.LoginTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.task.AccountTask;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.SmsObserverManager;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.InnEditText;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UserInfoNumberSettingActivity extends InnActivity implements TaskResultListener {

    @InjectView(id = R.id.userinfo_title)
    TitleBar titleBar;

    @InjectView(id = R.id.userinfo_name)
    InnEditText phoneInput;

    @InjectView(id = R.id.userinfo_sepline)
    View separatorLine;

    @InjectView(id = R.id.userinfo_profile)
    InnEditText codeInput;

    @InjectView(id = R.id.userinfo_setting_tip)
    InnTextView countdownTip;

    @InjectView(id = R.id.userinfo_commit)
    TextView commitButton;

    @InjectView(id = R.id.code_send)
    InnTextView sendCodeButton;
    static String number = "";
    /**
     * phone is static and read by both the code request and the login, so it must hold the entered
     * number before either runs.
     */
    static String phone = "";
    private static String sendHint = "";
    static String lastSentPhone = "";
    private static User user = null;
    /**
     * Holds the timer only while a countdown runs; stopCountdown shuts it down and sets it to
     * null.
     */
    ScheduledExecutorService countdownTimer;
    int countdown;
    /**
     * Each instance gets its own handler, which is bound to this activity.
     */
    Handler countdownHandler = new CodeCountdownHandler(this);

    // Requests an SMS code for the entered phone and starts a one-second countdown.
    static void requestVerifyCode(UserInfoNumberSettingActivity activity) {
        // countdown starts at 60 on each request. The timer below runs CodeCountdownRunnable
        // immediately, then once every second.
        activity.countdown = 60;
        // With an empty phone, neither the task nor the timer starts, although countdown has
        // already been reset to 60.
        if (!TextUtils.isEmpty(phone)) {
            EventLogger.onEvent("loginphone_verifycode");
            AccountTask verifyCodeTask = new AccountTask(activity, "正在请求验证码...", phone);
            // The code request result goes to NumberSettingVerifyPhoneCallback, not to
            // onTaskComplete, which only handles the login.
            verifyCodeTask.addResultListener(new NumberSettingVerifyPhoneCallback(activity));
            TaskExecutor.getInstance();
            TaskExecutor.execute(verifyCodeTask);
            // A fresh single-thread executor is made on each request; stopCountdown is the method
            // in this class that shuts it down.
            activity.countdownTimer = Executors.newSingleThreadScheduledExecutor();
            activity.countdownTimer.scheduleAtFixedRate(new CodeCountdownRunnable(activity), 0L, 1L, TimeUnit.SECONDS);
        }
    }

    static void submitVerifyCode(UserInfoNumberSettingActivity activity, String verifyCode) {
        // Uses the static phone together with the given code, through the same path as a code read
        // from an SMS.
        activity.sendVerifyCode(verifyCode, false);
    }

    // Stops the countdown and lets the user request a new code.
    static void stopCountdown(UserInfoNumberSettingActivity activity) {
        if (activity.countdownTimer != null) {
            // shutdown stops further periodic runs of CodeCountdownRunnable; a run already in progress
            // still finishes.
            activity.countdownTimer.shutdown();
            // The send button and tip are reset only when a timer existed; the field is cleared in
            // either case, so repeated calls do nothing more.
            activity.sendCodeButton.setText("获取");
            activity.countdownTip.setText("");
            activity.sendCodeButton.setEnabled(true);
        }
        activity.countdownTimer = null;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
        UserAuthResult userAuthResult = (UserAuthResult) result;
        if (userAuthResult != null) {
            // Success needs both stat 1 and a non-empty token; stat 1 with an empty token goes to
            // the toast branch with the server's message.
            if (userAuthResult.getStat() == 1 && !TextUtils.isEmpty(userAuthResult.getToken())) {
                // The token is stored first, so it is updated even when phone is empty and the
                // phone save below is skipped.
                AppConstants.setToken(userAuthResult.getToken());
                if (!TextUtils.isEmpty(phone)) {
                    // The phone is saved both as a setting and in the persisted user.
                    PrefsUtil.putSetting(this, "PHONELOGIN_PHONE", phone);
                    user.setPhone(phone);
                    PrefsUtil.saveUser(user);
                }
                FlagState flagState = new FlagState();
                flagState.flag = true;
                de.greenrobot.event.EventBus.getDefault().post(flagState);
                VisibleFlag visibleFlag = new VisibleFlag();
                de.greenrobot.event.EventBus.getDefault().post(visibleFlag);

                // This page is not closed here; closing is left to ConfirmDialogClickListener on
                // the success dialog.
                LoginTask.showBindSuccessDialog(this, new ConfirmDialogClickListener(this));
            } else if (userAuthResult.getStat() == 333) {
                LoginTask.showBoundWechatDialog(this);
            } else {
                ToastUtil.showToast(this, userAuthResult.getMsg());
            }
        } else {
            // A null result is passed to ExceptionHandler together with the task exception and the
            // unknow_exception string.
            ExceptionHandler.handleException(this, exception, R.string.unknow_exception);
        }
    }

    @Override
    protected final String getPageName() {
        return "profileNumber";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info_setting);

        titleBar.setLeftClick(new UserInfoBackClickListener(this));

        titleBar.setCenterText("手机号验证");

        codeInput.setVisibility(View.VISIBLE);
        separatorLine.setVisibility(View.VISIBLE);
        countdownTip.setVisibility(View.VISIBLE);
        phoneInput.setVisibility(View.VISIBLE);
        countdownTip.setText("");
        phoneInput.setHint("请输入绑定手机号");
        commitButton.setText("完成");
        codeInput.setHint("请输入短信验证码");

        Bundle bundle = getIntent().getExtras();
        commitButton.setText("完成");
        // A numeric keyboard for the code and, further down, for the phone.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.disableClear(false);
        sendCodeButton.setVisibility(View.VISIBLE);

        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        user = (User) bundle.getSerializable("userinfo_user");
        number = bundle.getString("userinfo_number");
        // Registration lets onEventMainThread receive TextHolder events posted by other
        // components.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Starts watching for incoming SMS; the observer is unregistered after the first code
        // arrives or when the page closes.
        SmsObserverManager.getInstance().init(this).register();

        sendCodeButton.setOnClickListener(new PhoneCodeClickListener(this));
        commitButton.setOnClickListener(new PhoneSubmitClickListener(this));
        phoneInput.addTextChangedListener(new VerifyCodeTextWatcher(this, (byte) 0));
        codeInput.addTextChangedListener(new PhoneNumberTextWatcher(this, (byte) 0));

    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        // Unregisters the SMS observer so no code arriving later starts a login for a closed page.
        SmsObserverManager.getInstance().unregister();
        ActivityAnim.enterFromRight(this);
    }

    public static void launch(Context context, User user, String number) {
        Intent intent = new Intent(context, UserInfoNumberSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userinfo_user", user);
        bundle.putString("userinfo_number", number);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    /**
     * Logs in with the static phone and the given code; the result comes back to onTaskComplete.
     */
    private void sendVerifyCode(String verifyCode, boolean contentObserver) {
        // The login uses the static phone, not the phone field's current text.
        LoginTask loginTask = new LoginTask(this, verifyCode, phone, false);
        loginTask.addResultListener((TaskResultListener) this);
        TaskExecutor.getInstance();
        TaskExecutor.execute(loginTask);
    }

    /**
     * The EventBus delivers this on the main thread, so updating the view here is allowed. Null
     * events and events with empty text are ignored.
     */
    public void onEventMainThread(TextHolder textHolder) {
        if (textHolder != null && !TextUtils.isEmpty(textHolder.text)) {
            codeInput.setText(textHolder.text);
            // The observer is unregistered before logging in, so the same page does not start a
            // second login from a later SMS.
            SmsObserverManager.getInstance().unregister();
            sendVerifyCode(textHolder.text, false);
        }
    }
}
