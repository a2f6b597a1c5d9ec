/*
 * Submit handler for the phone change form in UserInfoNumberSettingActivity. It stores the trimmed
 * phone input in the static phone field and the trimmed code input in the static lastSentPhone
 * field. It then checks, in order, that the phone is non-empty, the number is valid, the code is
 * non-empty, and the number differs from the static number field. The first failed check shows a
 * toast; if all pass, submitVerifyCode is called with the code.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.widget.ToastUtil;

final class PhoneSubmitClickListener implements View.OnClickListener {
	final UserInfoNumberSettingActivity activity;

	PhoneSubmitClickListener(UserInfoNumberSettingActivity activity) { super(); this.activity = activity; }

	@Override
	public final void onClick(View v) {
		UserInfoNumberSettingActivity.phone = activity.phoneInput.getText().toString().trim();
		UserInfoNumberSettingActivity.lastSentPhone = activity.codeInput.getText().toString().trim();
		// The empty-phone check encloses the others, so its message wins even when the code is
		// also empty.
		if (!TextUtils.isEmpty(UserInfoNumberSettingActivity.phone)) {
			if (!InputValidator.isPhoneNumber(UserInfoNumberSettingActivity.phone)) {
				ToastUtil.makeToast(InnmallApp.getInstance(), "输入有效手机号码", Toast.LENGTH_SHORT).display();
			} else if (TextUtils.isEmpty(UserInfoNumberSettingActivity.lastSentPhone)) {
				ToastUtil.makeToast(InnmallApp.getInstance(), "请输入4位数字短信验证码", Toast.LENGTH_SHORT).display();
			} else if (!UserInfoNumberSettingActivity.phone.equals(UserInfoNumberSettingActivity.number)) {
				UserInfoNumberSettingActivity.submitVerifyCode(activity, UserInfoNumberSettingActivity.lastSentPhone);
			} else {
				ToastUtil.makeToast(InnmallApp.getInstance(), "与原手机号码相同", Toast.LENGTH_SHORT).display();
			}
		} else {
			ToastUtil.makeToast(InnmallApp.getInstance(), "手机号码不能为空", Toast.LENGTH_SHORT).display();
		}
	}
}
