/*
 * Password-recovery screen that takes a phone number; the phone given to start() arrives as an
 * intent extra and is kept in phone. onCreate binds the next-step button, the phone-changed link
 * and the title bar's back action to listener classes that receive this activity. checkPhoneInput
 * is the shared guard that toasts and returns false when the phone field is empty. Leaving runs
 * mFinish, whose transition mirrors the one start() applies.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class ForgetPasswordActivity extends ForgetPWDBaseActivity {
	EditText phoneEdit;
	private TextView phoneChangedView;
	private Button nextStepButton;
	TitleBar titleBar;
	String phone;

	// 校验是否已输入手机号
	static boolean checkPhoneInput(ForgetPasswordActivity activity) {
	    // Static and package-visible so listener classes can call it with the activity; phoneEdit
	    // must already be set by onCreate.
	    if (TextUtils.isEmpty(activity.phoneEdit.getText())) {
	        ToastUtil.makeText(activity, "请输入手机号").show();
	        return false;
	    }
	    return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Null when the intent has no "phone" extra; start() always puts the extra, though the
	    // value it puts may itself be null.
	    phone = getIntent().getStringExtra("phone");
	    setContentView(R.layout.forgetpassword_activity);
	    titleBar = (TitleBar) findViewById(R.id.titlebar);
	    titleBar.getTitleItem().setText("找回密码");
	    titleBar.setBackListener(new ForgetPasswordBackListener(this));
	    // AQuery selects each view by id and returns it typed; clicked attaches the listener
	    // before the button is fetched.
	    AQuery ivh = new AQuery(this);
	    nextStepButton = ivh
	            .id(R.id.nextStep_btn).clicked(new NextStepListener(this)).getButton();
	    phoneChangedView = ivh
	            .id(R.id.phoneChanged_tv).getTextView();
	    phoneChangedView.setOnClickListener(new PhoneChangedListener(this));
	    phoneEdit = ivh.id(R.id.phone_et).getEditText();
	   
    }

	@Override
	protected void mFinish() {
	    super.mFinish();
	    // The right-side pair on leaving pairs with the left-side pair in start().
	    ActivityAnim.enterFromRight(this);
	}

	public static final void start(Activity from, String phone) {
	    Intent intent = new Intent(from, ForgetPasswordActivity.class);
	    intent.putExtra("phone", phone);
	    from.startActivity(intent);
	    ActivityAnim.enterFromLeft(from);
	}

}
