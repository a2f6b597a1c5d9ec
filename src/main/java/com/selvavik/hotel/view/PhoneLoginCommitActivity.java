/*
 * Entry screen for login by phone number or by WeChat. A phone number that passes both checks is
 * handed to PhoneVerificationActivity along with loginMode. The WeChat option first runs
 * TokenPollTask when no token is held; otherwise it starts WeChat login directly. An auth code
 * that arrives as a WxAuthResult event is exchanged through TokenRefreshTask. A successful
 * LoginEvent sets the logged-in flag and closes the screen, and closing by other means posts a
 * failed LoginEvent.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TokenPollTask;
import com.selvavik.hotel.task.TokenRefreshTask;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.WeChatShare;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.HotelSearchActivity.SearchOption;
import com.selvavik.hotel.view.wxapi.WxAuthResult;
import com.selvavik.hotel.widget.InnEditText;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

public class PhoneLoginCommitActivity extends InnActivity implements
        View.OnClickListener {
    @InjectView(id = R.id.phone_login_title)
    TitleBar titleBar;
    @InjectView(id = R.id.login_phone_tv)
    InnEditText phoneEdit;
    @InjectView(id = R.id.txt_check_protocol)
    InnTextView protocolText;
    @InjectView(id = R.id.code_send_layout)
    View codeSendLayout;
    @InjectView(id = R.id.login_weixin_layout)
    View weixinLayout;
    private LoginEvent loginEvent;
    /**
     * Taken from the launching extras; onRestoreInstanceState is the only reader.
     */
    private String phone;
    /**
     * Mode from the extras, 0 when absent, forwarded to the verification screen.
     */
    int loginMode;

    // Opens the hotel search for an appointment stay from today at the given location
    void startAppointmentSearch(InnLocation location) {
        // The stay runs from the business date to the following day, opened in the "appointment"
        // scene.
        String checkInDate = DateTimeUtil.getBusinessDate("yyyy-MM-dd");
        String checkOutDate = DateTimeUtil.getNextDay(checkInDate);
        SearchOption searchOption = new SearchOption();
        searchOption.in = checkInDate;
        searchOption.out = checkOutDate;
        searchOption.loc = location;
        searchOption.scene = "appointment";
        searchOption.from = "1";
        Intent intent = new Intent(this, HotelSearchActivity.class);
        intent.putExtra("mSearchOption", searchOption);
        startActivity(intent);
    }

    @Override
    protected final String getPageName() {
        return "inputphone";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginEvent = new LoginEvent(false);
        setContentView(R.layout.phone_login_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.phone = bundle.getString("phone");
            loginMode=bundle.getInt("mode",0);
        }
        titleBar.setCenterText("登录/注册");
        protocolText.setOnClickListener(this);
        codeSendLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        // After recreation, the number stored under "phoneNumber" goes back into the field; the
        // keyboard is requested in both branches.
        if (savedInstanceState != null) {
            final String phoneNumber = savedInstanceState
                    .getString("phoneNumber");
            showKeyboard();
            phoneEdit.setText(phoneNumber);
        } else {
            showKeyboard();
        }
        // Registering lets the onEventMainThread methods receive WxAuthResult and LoginEvent
        // posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (!TextUtils.isEmpty(this.phone)) {
            savedInstanceState.putString("phoneNumber", this.phone);
        }
    }

    private void showKeyboard() {
        final EditText editText = phoneEdit;
        // Runs on the edit view's thread after a 100 ms delay.
        editText.postDelayed(new ShowInputRunnable(this, editText), 100);
    }

    @Override
    public void onClick(View v) {
        // Taps on disabled views are ignored.
        if (v.isEnabled()) {
            switch (v.getId()) {
            case R.id.txt_check_protocol:
                WebViewActivity.start(this,"http://h.hotelapp.example/wap/license");
                break;
            case R.id.code_send_layout:
                // The number is trimmed first; an empty value and an invalid value each show their
                // own toast and stop before any screen opens.
                String phoneNumber = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.makeToast(InnmallApp.getInstance(), "输入手机号码~",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!InputValidator.isPhoneNumber(phoneNumber)) {
                    ToastUtil.makeToast(InnmallApp.getInstance(), "输入有效手机号码~",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
               PhoneVerificationActivity.launch(this,phoneNumber,loginMode);
                break;
            case R.id.login_weixin_layout:
                // With no token held, TokenPollTask runs behind a dialog and WechatLoginCallback
                // takes its result; with a token, the event is logged and WeChat is launched.
                if (TextUtils.isEmpty(AppConstants.token)) {
                    TokenPollTask task = new TokenPollTask(this);
                    task.setShowDialog(true);
                    task.addResultListener(new WechatLoginCallback(this));
                    TaskExecutor.getInstance().execute(task);
                } else {
                    EventLogger.onEvent("loginwithwechat");
                    ToastUtil.makeToast(this, "启动微信中...", Toast.LENGTH_SHORT)
                            .show();
                    WeChatShare.loginWithWeChat(this);
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        // Posts a failed login so listeners learn the screen closed; this activity's own
        // LoginEvent handler ignores it because success is false.
        EventBus.getDefault().post(new LoginEvent(false));
    }

    public void onEventMainThread(WxAuthResult event) {
        // An event with an empty code is ignored. The exchange keeps its dialog, cannot be
        // cancelled, and reports to PhoneLoginCallback.
        if (event != null && !TextUtils.isEmpty(event.code)) {
            final TokenRefreshTask task = new TokenRefreshTask(this, event.code);
            task.setShowDialog(true);
            task.keepDialog();
            task.disableCancel();
            task.addResultListener(new PhoneLoginCallback(this));
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void onEventMainThread(LoginEvent event) {
        // Only a successful event marks the user logged in and closes the screen.
        if (event.success) {
            PrefsUtil.setFlag(this, "logined");
            finish();
        }
    }
    /**
     * Starts without a mode extra, so loginMode falls back to 0.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PhoneLoginCommitActivity.class));
    }
    public static void launch(Context context, int mode) {
        Intent intent= new Intent(context, PhoneLoginCommitActivity.class);
        intent.putExtra("mode",mode);
        context.startActivity(intent);
    }
}
