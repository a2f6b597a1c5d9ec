/*
 * Registration screen that collects a phone number, a password typed twice, a name and a gender,
 * then submits them as a registration request. The views are bound through @InjectView fields.
 * onCreate themes the submit button and both gender radios, then registers the activity as the
 * click listener. onClick checks the fields in a fixed order and shows a short toast for the first
 * failure only. When every check passes, it packs the values into a StringFields and runs a
 * RegisterTask on the shared TaskExecutor, with a RegisterCallback listening for the result.
 */
package com.selvavik.hotel.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.selvavik.hotel.model.StringFields;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.theme.resources.ThemeColorResolver;
import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.ToastUtil;

public class UserRegisterActivity extends InnBaseActivity implements
		View.OnClickListener {

	@InjectView(id = R.id.input_phone)
	EditText phoneEdit;
	@InjectView(id = R.id.input_pwd)
	EditText passwordEdit;
	@InjectView(id = R.id.input_pwd_agin)
	EditText confirmPasswordEdit;
	@InjectView(id = R.id.input_name)
	EditText nameEdit;

	@InjectView(id = R.id.gender_m)
	RadioButton maleRadio;
	@InjectView(id = R.id.gender_f)
	RadioButton femaleRadio;
	@InjectView(id = R.id.confirm_submit)
	View submitButton;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_user_register);
		setTitle("注册星旅会员");
		setLeftClickListener(null);

		// The button background comes from ThemeColorResolver, looked up by name with a bundled
		// drawable resource id passed alongside.
		if (submitButton != null) {
			submitButton
					.setBackgroundDrawable(ThemeColorResolver
							.resolveDrawable(
									asContext(),
									"inn_union_round_btn_fillstyle_selector",
									R.drawable.inn_funnel_item_sel));
		}
		if (maleRadio != null) {

			Drawable drawable = ThemeColorResolver.resolveDrawable(this,
					"inn_union_check_group_bg",
					R.drawable.icon_refresh);
			// The icon goes to the left of the label; setCompoundDrawables, unlike the
			// WithIntrinsicBounds variant, uses whatever bounds the drawable already carries.
			maleRadio.setCompoundDrawables(drawable, null, null, null);

		}

		if (femaleRadio != null) {
			Drawable drawable = ThemeColorResolver.resolveDrawable(this,
					"inn_union_check_group_bg",
					R.drawable.icon_refresh);
			femaleRadio.setCompoundDrawables(drawable, null, null, null);
		}

		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the submit button is handled; clicks from any other view do nothing.
		if (view == submitButton) {
			// Every value is trimmed, so a field holding only spaces counts as empty in the checks
			// below.
			String phone = phoneEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			String passwordAgin = confirmPasswordEdit.getText().toString()
					.trim();
			String name = nameEdit.getText().toString().trim();

			// The checks run in order and only the first failing one shows a toast. For example,
			// an empty phone field combined with mismatched passwords reports only the missing
			// phone number.
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.makeText(InnmallApp.getInstance(), "输入手机号码~",
						Toast.LENGTH_SHORT).show();
			} else if (!InputValidator.isPhoneNumber(phone)) {
				ToastUtil.makeText(InnmallApp.getInstance(), "输入有效手机号码~",
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(password)) {
				ToastUtil.makeText(InnmallApp.getInstance(), "输入密码~",
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(passwordAgin)) {
				ToastUtil.makeText(InnmallApp.getInstance(), "再次确认密码~",
						Toast.LENGTH_SHORT).show();
			} else if (!passwordAgin.equals(password)) {
				ToastUtil.makeText(InnmallApp.getInstance(), "两次密码不一致~",
						Toast.LENGTH_SHORT).show();
			} else if (!InputValidator.checkPassword(confirmPasswordEdit
					.getText().toString())) {
				ToastUtil.makeText(InnmallApp.getInstance(), "密码格式错误~",
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(name)) {
				ToastUtil.makeText(InnmallApp.getInstance(), "输入姓名~",
						Toast.LENGTH_SHORT).show();
			} else if (!InputValidator.isChinese(name)) {
				ToastUtil.makeText(InnmallApp.getInstance(), "姓名输入不能使用字母或数字",
						Toast.LENGTH_SHORT).show();
			} else {
				// Field mapping for the request: first is the name, second the password, third the
				// phone and fourth the gender code.
				StringFields stringFields = new StringFields();
				stringFields.setThird(phone);
				stringFields.setSecond(password);
				stringFields.setFirst(name);
				// Gender is sent as "1" for male and "2" for female; if neither radio is checked,
				// the fourth field is left unset.
				if (maleRadio.isChecked()) {
					stringFields.setFourth("1");
				} else if (femaleRadio.isChecked()) {
					stringFields.setFourth("2");
				}
				RegisterTask registerTask = new RegisterTask(this, this,
						stringFields);
				// The result listener is attached before execute, so the callback is in place when
				// the task finishes.
				registerTask.addResultListener(new RegisterCallback(this));
				TaskExecutor.getInstance().execute(registerTask);

			}
		}

	}

	/**
	 * 页面标识，默认为 null。
	 */
	@Override
	protected final String getPageName() {
		return null;
	}
}
