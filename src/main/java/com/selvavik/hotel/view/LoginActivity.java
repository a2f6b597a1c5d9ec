/*
 * Login screen that reads phone and password fields and wires the title-bar back button and the
 * login, forgot-password and register views to listener objects that receive this activity. Intent
 * extras supply an optional closing animation, a mode number and a preset phone. On each resume
 * the phone saved in preferences is posted, 300 ms later, to a PresetPhoneRunnable. mFinish hides
 * the keyboard, then plays the supplied animation or a default slide-out.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.AnimateConfig;
import com.selvavik.hotel.utility.ViewUtils;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.TitleBar;

public class LoginActivity extends OrderBaseActivity {
    AnimateConfig animation;

    // Checks that both phone and password were entered
    boolean validateInput() {
        boolean valid = false;
        if (TextUtils.isEmpty(phoneField.getText())) {
            ToastUtil.makeText(this, "用户名不能为空").show();
        } else if (TextUtils.isEmpty(passwordField.getText())) {
            ToastUtil.makeText(this, "密码不能为空").show();
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected String getTag() {
        return "a.LoginActivity";
    }

    EditText phoneField;
    EditText passwordField;
    Button loginButton;
    User user;
    private TitleBar titleBar;
    private TextView registerView;
    private TextView forgotPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three extras are optional: a missing animation stays null, mode defaults to 0 and
        // presetPhone may be null.
        animation=(AnimateConfig)getIntent().getSerializableExtra("animate");
        mode=getIntent().getIntExtra("mode", 0);
        presetPhone=getIntent().getStringExtra("phone");
        setContentView(R.layout.login_activity);
        AQuery holder = new AQuery(this);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.getTitleView().setText("登录");
        titleBar.setLeftClick(new BackClickListener(this));
        phoneField = (EditText) holder.id(R.id.phone_et).getView();
        passwordField = (EditText) holder.id(R.id.password_et).getView();

        loginButton = holder.id(R.id.loginp_btn).clicked(new LoginClickListener(this)).getButton();
        forgotPasswordView = holder.id(R.id.forgetPWD_tv).clicked(new ForgotPasswordListener(this)).getTextView();
        registerView = holder.id(R.id.register_tv).clicked(new RegisterListener(this)).getTextView();
        ViewUtils.underline(forgotPasswordView);
    }

    boolean loggingIn = false;
    int mode = 0;
    @Override
    protected void onResume() {
        super.onResume();
        String defaultPhone = PreferenceUtil.getString(this, "phone", "");
        // Runs after a 300 ms delay and receives "" when no phone was saved.
        com.androidquery.util.AQUtility.postDelayed(new PresetPhoneRunnable(this,defaultPhone), 300L);
    }

    String presetPhone;

    @Override
    protected void mFinish() {
        hideSoftInput();
        super.mFinish();

        // An animation passed in the intent replaces the default right-side dismiss transition.
        if(animation!=null){
            animation.play(this);
        } else {

            ActivityAnim.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_right_dismiss);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Checks login status on every start, including a return from another screen.
        HotelApp.getInstance().database.checkLoginStatus();
    }
}
