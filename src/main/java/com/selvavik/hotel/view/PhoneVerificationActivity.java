/*
 * Drives the SMS code step after a phone number has been entered. A single-thread scheduler runs
 * CountdownTask once a second, with the first run immediate, and stopCountdown shuts it down and
 * resets the send button. Codes can arrive three ways: typed into the grid, read from an SMS
 * through SmsObserverManager as a TextHolder event, or passed to submitCode. A successful check
 * posts LoginEvent(true), which this activity also receives; it sets the logged-in flag and
 * finishes, first opening an appointment hotel search when mode is 2.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.data2.TextHolder;
import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.KeywordQueryTask;
import com.selvavik.hotel.task.KeywordTask;
import com.selvavik.hotel.task.LoginRetryTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.SmsObserverManager;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.HotelSearchActivity.SearchOption;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.grideditview.EditViewType;
import com.selvavik.hotel.widget.grideditview.GridEditView;

import de.greenrobot.event.EventBus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * SMS code screen. It shows the masked phone, requests a code on open and runs a 60 s countdown on
 * the send button. The code, typed or read from SMS, goes to LoginRetryTask, whose result arrives
 * in onTaskComplete.
 */
public class PhoneVerificationActivity extends InnActivity implements View.OnClickListener, TaskResultListener {
    @InjectView(id = R.id.phone_verification_title)
    TitleBar titleBar;
    @InjectView(id = R.id.txt_user_phone)
    TextView phoneText;
    @InjectView(id = R.id.tx_code_send)
    TextView sendCodeText;
    @InjectView(id = R.id.tx_code_unreceived)
    TextView unreceivedText;
    @InjectView(id = R.id.edit_retrieve_code)
    GridEditView codeEdit;
    /**
     * Mode 2 leads to an appointment search after login; any other value just finishes.
     */
    int mode;
    String phone;
    /**
     * Null when no countdown is running.
     */
    ScheduledExecutorService countdownExecutor;
    /**
     * Reset to 60 on each code request.
     */
    int countdown;
    Handler handler = new CountdownHandler(this);

    // Verifies the given code without keeping the dialog
    void submitCode(String code) {
        verifyCode(code, false);
    }

    /**
     * Returns a random four-digit number built into a string by concatenation.
     */
    static String getStampString() {
        return "" + CommonUtils.randomFourDigitNumber();
    }

    // Stops the countdown and makes the send button usable again
    void stopCountdown() {
        // The button is reset only if a countdown was running; the field is nulled either way, so
        // a second call changes nothing.
        if (countdownExecutor != null) {
            countdownExecutor.shutdown();
            sendCodeText.setBackgroundResource(R.drawable.inn_blue_frame_bg);
            sendCodeText.setTextColor(getResources().getColor(R.color.inn_unver_text));
            sendCodeText.setEnabled(true);
            sendCodeText.setText(getString(R.string.send_validCode));
        }
        countdownExecutor = null;
    }

    @Override
    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
        // A null result counts as failure: the input is cleared and the exception handler shows
        // the fallback message.
        UserAuthResult userAuthResult = (UserAuthResult) result;
        if (userAuthResult != null) {
            // Success needs stat 1 and a non-empty token; anything else clears the grid and shows
            // the server's message.
            if (userAuthResult.getStat() != 1 || TextUtils.isEmpty(userAuthResult.getToken())) {
                this.codeEdit.clearText();
                ToastUtil.showToast(this, userAuthResult.getMsg());
                return;
            }
            // Stores the token globally and saves the phone under "PHONELOGIN_PHONE" when one is
            // known.
            AppConstants.setToken(userAuthResult.getToken());
            if (!TextUtils.isEmpty(phone)) {
                PrefsUtil.putSetting(this, "PHONELOGIN_PHONE", phone);
            }
            // Reaches this activity's LoginEvent handler and any other registered screen, such as
            // PhoneLoginCommitActivity, which also finishes.
            EventBus.getDefault().post(new LoginEvent(true));
            EventLogger.onEvent("loginwithphone");
        } else {
            this.codeEdit.clearText();
            ExceptionHandler.handleException(this, exception, R.string.unknow_exception);
        }
    }

    @Override
    protected final String getPageName() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verification);
        Intent intent = getIntent();
        if (intent != null) {
            this.mode = intent.getIntExtra("mode", 0);
            this.phone = intent.getStringExtra("phone");
            // Shows the phone with maskCardNumber applied.
            this.phoneText.setText("已发送至: " + CommonUtils.maskCardNumber(this.phone));
        }
        this.titleBar.setCenterText("手机验证码");
        this.titleBar.setLeftClick(new PhoneVerificationClickListener(this));
        this.codeEdit.init();
        this.codeEdit.setInputType(EditViewType.NUMBER);
        this.codeEdit.setOnInputListener(new CodeInputListener(this));
        this.unreceivedText.setOnClickListener(this);
        this.sendCodeText.setOnClickListener(this);
        // Without a phone the send button is enabled at once; with one it is disabled, given a
        // plain background, and a code is requested straight away.
        if (TextUtils.isEmpty(this.phone)) {
            this.sendCodeText.setBackgroundResource(R.drawable.inn_blue_frame_bg);
            this.sendCodeText.setTextColor(getResources().getColor(R.color.inn_unver_text));
            this.sendCodeText.setEnabled(true);
            this.sendCodeText.setText(getString(R.string.send_validCode));
        } else {
            this.sendCodeText.setBackgroundDrawable(new BitmapDrawable());
            this.sendCodeText.setTextColor(getResources().getColor(R.color.inn_ver_text));
            this.sendCodeText.setEnabled(false);
            requestCode();
        }
        EventBus.getDefault().register(this);
        // The SMS observer is unregistered when a code arrives, re-registered on resend, and
        // released in onDestroy.
        SmsObserverManager.getInstance().init(this).register();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Toggles the keyboard only while the input method is not active; the flag 2 is
        // HIDE_NOT_ALWAYS.
        if (!((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
            toggleKeyboard(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        toggleKeyboard(this);
    }

    private static void toggleKeyboard(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
    }

    private void requestCode() {
        // The counter resets even without a phone, but the request and the scheduler only start
        // when a phone is present.
        countdown = 60;
        if (!TextUtils.isEmpty(phone)) {
            EventLogger.onEvent("loginphone_verifycode");
            // The request shows a progress message, cannot be cancelled, and reports to
            // VerifyPhoneCallback.
            KeywordQueryTask keywordQueryTask = new KeywordQueryTask(this, "正在请求验证码...", phone, null);
            keywordQueryTask.disableCancel();
            keywordQueryTask.addResultListener(new VerifyPhoneCallback(this));
            TaskExecutor.getInstance().execute(keywordQueryTask);
            countdownExecutor = Executors.newSingleThreadScheduledExecutor();
            // First tick runs at once, then once per second on the scheduler's thread.
            countdownExecutor.scheduleAtFixedRate(new CountdownTask(this), 0, 1, TimeUnit.SECONDS);
        }
    }

    private void verifyCode(String code, boolean keepDialog) {
        // The result goes to onTaskComplete in this activity.
        LoginRetryTask loginRetryTask = new LoginRetryTask(this, code, phone, false);
        loginRetryTask.addResultListener(this);
        TaskExecutor.getInstance().execute(loginRetryTask);
    }

    public void onEventMainThread(LoginEvent event) {
        if (event.success) {
            PrefsUtil.setFlag(this, "logined");
            // For mode 2 the stay runs from the business date to the next day, at the last known
            // location, and lastSearchIn is set to "appointment".
            if (this.mode == 2) {
                AppConstants.lastSearchIn = "appointment";
                InnLocation tLocation = InnmallApp.getInstance().locationClient.getLastLocation();
                String checkInDate = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
                String checkOutDate = DateTimeUtil.getNextDay(checkInDate);
                Intent intent = new Intent(this, HotelSearchActivity.class);
                SearchOption searchOption = new SearchOption();
                searchOption.in = checkInDate;
                searchOption.out = checkOutDate;
                searchOption.loc = tLocation;
                searchOption.scene = "appointment";
                searchOption.from = "1";
                intent.putExtra("mSearchOption", searchOption);
                startActivity(intent);
            }
            finish();
        }
    }

    public void onEventMainThread(TextHolder holder) {
        if (holder != null && !TextUtils.isEmpty(holder.text)) {
            // The observer is dropped before the code is used, so later messages don't trigger it
            // again. The code then fills the grid, is verified, and the keyboard is hidden.
            SmsObserverManager.getInstance().unregister();
            this.codeEdit.setCode(holder.text);
            verifyCode(holder.text, false);
            View focusedView = getCurrentFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.isEnabled()) {
            switch (v.getId()) {
                case R.id.tx_code_send:
                    // The observer is re-registered so the new SMS can be read; requestCode then
                    // restarts the counter.
                    SmsObserverManager.getInstance().unregister();
                    SmsObserverManager.getInstance().init(this).register();
                    requestCode();
                    break;
                case R.id.tx_code_unreceived:
                    EventLogger.onEventWithParams("loginphone_notreceived", EventLogger.buildParams(new String[]{"网络分类"}));
                    // Without a phone the screen shows a toast and closes; otherwise KeywordTask
                    // runs and SendSmsCallback takes its result.
                    if (TextUtils.isEmpty(this.phone)) {
                        ToastUtil.makeToast(this, "请输入手机号码~", ToastUtil.lengthShort).show();
                        finish();
                    } else {
                        KeywordTask keywordTask = new KeywordTask(this, this.phone);
                        keywordTask.addResultListener(new SendSmsCallback(this));
                        TaskExecutor.getInstance().execute(keywordTask);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static void launch(Context context, String phone, int mode) {
        Intent tIntent = new Intent(context, PhoneVerificationActivity.class);
        tIntent.putExtra("phone", phone);
        // The animation helper receives the caller's context.
        tIntent.putExtra("mode", mode);
        context.startActivity(tIntent);
        ActivityAnim.enterFromLeftIfActivity(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SMS observer when the screen is destroyed.
        SmsObserverManager.getInstance().unregister();
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
    }
}
