/*
 * Lets the user change the stored password. onCreate binds two password fields, a show-password
 * check box and a submit button to listener classes, and checkPasswords validates their input.
 * checkPasswords reads the fields straight from the activity, so it works only after onCreate has
 * bound them.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.androidquery.AQuery;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.TitleBar;

public class ChangePasswordActivity extends HuoliActivity {
    TitleBar titleBar;

    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    CheckBox showPasswordBox;
    Button sendButton;

    // Checks the old password against the stored one and the new password's length and characters.
    static boolean checkPasswords(ChangePasswordActivity activity) {
        // Stays false unless every check passes; the checks stop at the first failure, which shows
        // exactly one toast.
        boolean valid = false;
        String oldPassword = activity.oldPasswordEdit.getText().toString();
        // compareTo returns 0 only for identical strings, so the old password must match the value
        // stored under "password" exactly, case included.
        if (PreferenceUtil.getString(activity, "password", "").compareTo(oldPassword) != 0) {
            ToastUtil.makeText(activity, "原密码不正确").show();
        } else {
            String newPassword = activity.newPasswordEdit.getText().toString();
            if (TextUtils.isEmpty(newPassword)) {
                ToastUtil.makeText(activity, "新密码不能为空").show();
            } else if (newPassword.length() >= 6 && newPassword.length() <= 20
                    && !newPassword.matches("^[\u4e00-\u9fa5]+$")) {
                valid = true;
            } else {
                ToastUtil.makeText(activity, "密码必须是6到20位英文字母、数字或符号~").show();
            }
        }
        return valid;
    }

    @Override
    protected String getTag() {
        return "a.ChangePasswordActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword_activity);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.getTitleView().setText("修改密码");
        titleBar.setLeftClick(new ChangePasswordBackClickListener(this));

        AQuery holder = new AQuery(this);
        oldPasswordEdit = holder.id(R.id.oldPWD_et).getEditText();
        newPasswordEdit = holder.id(R.id.newPWD_et).getEditText();
        newPasswordEdit.setOnKeyListener(new NewPasswordKeyListener(this));

        showPasswordBox = (CheckBox) holder.id(R.id.showPWD_cb).getView();
        showPasswordBox.setOnCheckedChangeListener(new ShowPasswordCheckedListener(this));

        sendButton = holder.id(R.id.send_btn)
                .clicked(new ChangePasswordSubmitListener(this))
                .getButton();


    }




    @Override
    public void mFinish() {
        super.mFinish();
        ActivityAnim.enterFromRight(this);
    }
}
