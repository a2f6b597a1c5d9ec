/*
 * Checks the name typed on the name settings screen and calls commitName only for a new, non-empty
 * run of 2 to 4 Chinese characters. The trimmed input is kept in the static newName and compared
 * with the static originalName.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvavik.hotel.widget.ToastUtil;

final class NameSaveListener implements View.OnClickListener {
    final UserInfoNameSettingActivity activity;

    NameSaveListener(UserInfoNameSettingActivity nameSettingActivity) {
        activity = nameSettingActivity;
    }

    @Override
    public final void onClick(View v) {
        UserInfoNameSettingActivity.newName = activity.nameInput.getText().toString()
                .trim();

        if (TextUtils.equals(UserInfoNameSettingActivity.newName, UserInfoNameSettingActivity.originalName)
                || TextUtils.isEmpty(UserInfoNameSettingActivity.newName)) {
            // A non-empty name that equals originalName passes through this block with no toast
            // and no commit.
            if (TextUtils.isEmpty(UserInfoNameSettingActivity.newName)) {
                ToastUtil.makeToast(InnmallApp.getInstance(), "姓名输入错误不能为空",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } else {

            // The pattern is checked before the length, and both failures show the same toast.
            // Three characters in U+4E00 to U+9FA5 pass, five fail the length check, and any Latin
            // letter fails the pattern.
            String regex1 = "^[\\u4E00-\\u9FA5]+$";//检测是否全部是汉字
            if (!UserInfoNameSettingActivity.newName.matches(regex1)) {
                ToastUtil.makeToast(InnmallApp.getInstance(), "请输入2-4个汉字",
                        0).show();
            } else {
                if ((UserInfoNameSettingActivity.newName.toString().length() > 4)
                        || (UserInfoNameSettingActivity.newName.toString().length() < 2)) {
                    ToastUtil.makeToast(InnmallApp.getInstance(), "请输入2-4个汉字",
                            0).show();
                } else {
                    UserInfoNameSettingActivity.commitName(activity);
                }
            }
        }

    }
}
