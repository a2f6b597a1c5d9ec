/*
 * Checks the email typed on the settings screen and submits it only when every check passes. The
 * trimmed input goes into the static UserInfoEmailSettingActivity.newEmail. It is then checked for
 * emptiness, compared with the static originalEmail and matched against an address pattern, and
 * each failure ends in one toast.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvavik.hotel.widget.ToastUtil;

final class EmailSaveListener implements View.OnClickListener {
    final UserInfoEmailSettingActivity activity;

    EmailSaveListener(UserInfoEmailSettingActivity userInfoEmailSettingActivity) {
        activity = userInfoEmailSettingActivity;
    }

    @Override
    public final void onClick(View v) {
        // When an originalEmail exists, the value comes from newEmailInput; when there is none,
        // currentEmailInput is read instead.
        if (!TextUtils.isEmpty(UserInfoEmailSettingActivity.originalEmail)) {
            UserInfoEmailSettingActivity.newEmail = activity.newEmailInput.getText()
                    .toString().trim();
        } else {
            UserInfoEmailSettingActivity.newEmail = activity.currentEmailInput.getText()
                    .toString().trim();
        }
        if (TextUtils.equals(UserInfoEmailSettingActivity.newEmail, UserInfoEmailSettingActivity.originalEmail)
                || TextUtils.isEmpty(UserInfoEmailSettingActivity.newEmail)) {
            if (TextUtils.isEmpty(UserInfoEmailSettingActivity.newEmail)) {
                ToastUtil.makeToast(InnmallApp.getInstance(), "邮箱输入错误不能为空",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // 如果新邮箱和原邮箱相同，给出提示
            if (TextUtils.equals(UserInfoEmailSettingActivity.newEmail, UserInfoEmailSettingActivity.originalEmail)) {
                ToastUtil.makeToast(InnmallApp.getInstance(), "请输入不一样的邮箱",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            if (!UserInfoEmailSettingActivity.newEmail.matches(regex)) {
                ToastUtil.makeToast(InnmallApp.getInstance(),
                        "邮箱输入格式错误，请重新输入", Toast.LENGTH_SHORT)
                        .show();
            } else {

                // Only input that is non-empty, changed and well formed reaches submitEmail.
                activity.submitEmail();
            }
        }
    }
}
