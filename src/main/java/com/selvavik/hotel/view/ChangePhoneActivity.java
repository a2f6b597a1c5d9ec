/*
 * Confirms a new phone number with a verify code sent to the phone. launch opens the screen with
 * the number in the "phone" extra, and onCreate binds the phone and code fields, a resend button
 * and a submit button to listener classes. checkInput validates the fields for those listeners.
 * The resend button's countdown starts as soon as the screen is created, and every creation logs a
 * "changephone" event.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.androidquery.AQuery;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.utility.ViewUtils;
import com.selvavik.hotel.widget.CountdownButton;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.MoveableContainer;
import com.selvavik.hotel.widget.TitleBar;

public class ChangePhoneActivity extends HuoliActivity {
    TitleBar titleBar;
    EditText phoneEdit;

    EditText verifyCodeEdit;
    CountdownButton sendAgainButton;
    Button sendButton;

    MoveableContainer verifyContainer;

    // Checks that a verify code was entered and the phone number is valid.
    static boolean checkInput(ChangePhoneActivity activity) {
        // The code is checked before the phone number, so an empty code is reported even when the
        // number is also wrong. Each call shows at most one toast and returns true only when both
        // checks pass.
        boolean valid = false;
        if (TextUtils.isEmpty(activity.verifyCodeEdit.getText().toString())) {
            ToastUtil.makeText(activity, "请输入手机收到的验证码").show();
        } else if (!InputValidator.isPhoneNumber(activity.phoneEdit.getText().toString())) {
            ToastUtil.makeText(activity, "请输入正确的手机收号").show();
        } else {
            valid = true;
        }
        return valid;
    }

    public static void launch(Activity caller, String phone) {
        Intent newIntent = new Intent(caller, ChangePhoneActivity.class);
        // The number travels as an intent extra under "phone", so it survives the activity being
        // recreated from its intent.
        newIntent.putExtra("phone", phone);
        caller.startActivity(newIntent);
        ActivityAnim.enterFromLeftIfActivity(caller);
    }

    @Override
    protected String getTag() {
        return "a.ChangePhoneActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changephone_activity);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.getTitleView().setText("修改手机号");
        titleBar.setLeftClick(new ChangePhoneBackClickListener(this));

        AQuery holder = new AQuery(this);
        phoneEdit = holder.id(R.id.phone_et).getEditText();

        sendAgainButton = (CountdownButton) holder
                .id(R.id.sendAgain_btn)
                .getView();
        sendAgainButton.setOnClickListener(new ResendCodeListener(this));
        // Started on creation rather than on the first click, so the resend button begins in its
        // countdown state.
        sendAgainButton.startCountdown();

        verifyCodeEdit = holder.id(R.id.verifyCode_et).getEditText();

        sendButton = holder.id(R.id.send_btn)
                .clicked(new ChangePhoneSubmitListener(this))
                .getButton();

        ViewUtils.bindCountdown(sendAgainButton);

        verifyContainer = (MoveableContainer) findViewById(R.id.verifyInputContainer);
        EventLogger.onEvent("changephone");
    }



    @Override
    protected void mFinish() {
        super.mFinish();
        ActivityAnim.enterFromRight(this);
    }
}
