package com.selvavik.hotel.view;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * "Show password": the new password shows as typed, or hidden again.
 */
final class ShowPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ChangePasswordActivity activity;

	ShowPasswordCheckedListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		activity.newPasswordEdit.setTransformationMethod(checked
				? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
		activity.newPasswordEdit.setSelection(activity.newPasswordEdit.length());
	}
}
