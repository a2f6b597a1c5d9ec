/*
 * Click handler for the get-code button of UserInfoNumberSettingActivity. It trims the phone input
 * into the activity's static phone field. It rejects an empty value, an invalid number, or a
 * number equal to the static number field, each with its own toast. Otherwise it disables the
 * button and calls requestVerifyCode.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.widget.ToastUtil;

final class PhoneCodeClickListener implements View.OnClickListener {
	final UserInfoNumberSettingActivity activity;

	PhoneCodeClickListener(UserInfoNumberSettingActivity activity) { super(); this.activity = activity; }

	@Override
	public final void onClick(View v) {
		// Kept static so later steps read the same value, such as the verify callback that passes
		// it to AuthPic.
		UserInfoNumberSettingActivity.phone = activity.phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(UserInfoNumberSettingActivity.phone)) {
			ToastUtil.makeToast(InnmallApp.getInstance(), "输入手机号码~", Toast.LENGTH_SHORT).display();
		} else if (!InputValidator.isPhoneNumber(UserInfoNumberSettingActivity.phone)) {
			ToastUtil.makeToast(InnmallApp.getInstance(), "输入有效手机号码~", Toast.LENGTH_SHORT).display();
		} else if (!UserInfoNumberSettingActivity.phone.equals(UserInfoNumberSettingActivity.number)) {
			if (TextUtils.isEmpty(UserInfoNumberSettingActivity.phone)) {
				activity.sendCodeButton.setText("获取");
			} else {
				activity.sendCodeButton.setEnabled(false);
				activity.sendCodeButton.setText("获取");
				UserInfoNumberSettingActivity.requestVerifyCode(activity);
			}
		} else {
			ToastUtil.makeToast(InnmallApp.getInstance(), "与原手机号码相同", Toast.LENGTH_SHORT).display();
		}
	}
}
