/*
 * Password-recovery step where the user enters a new phone number to bind. The id card number and
 * old phone come in as extras from launch, and the send button starts SendCodeTask once the phone
 * field is non-empty. As a ForgetPWDBaseActivity, it also receives the reset-finished broadcast.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class ForgetPWD_bindNewPhone extends ForgetPWDBaseActivity implements View.OnClickListener {

	EditText phoneEdit;
	View sendButton;
	String idCardNumber;
	String oldPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate registers the base class's reset receiver before this screen's own setup.
		super.onCreate(savedInstanceState);


		// Both values are null when the screen is opened without those extras.
		idCardNumber = getIntent().getStringExtra("idCard");
		oldPhone = getIntent().getStringExtra("oldphone");

		setContentView(R.layout.forgetpassword_bindnewphone_activity);

		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.getTitleView().setText("找回密码");
		titleBar.setBackListener(new BindPhoneTitleListener(this));

		phoneEdit = (EditText) findViewById(R.id.phone_et);
		sendButton = findViewById(R.id.send_btn);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.send_btn:
			// An empty phone field stops here with a toast; any non-empty text starts SendCodeTask
			// without further checks.
			if (TextUtils.isEmpty(phoneEdit.getText())) {
				ToastUtil.makeText(this, "请输入手机号").show();
			} else {
				new SendCodeTask(this,this).execute();
			}
			break;
		}
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		ActivityAnim.enterFromRight(this);
	}

	public static final void launch(Activity parentActivity, String idCard, String oldPhone) {
		Intent intent = new Intent(parentActivity, ForgetPWD_bindNewPhone.class);
		intent.putExtra("idCard", idCard);
		intent.putExtra("oldphone", oldPhone);
		parentActivity.startActivity(intent);
		ActivityAnim.enterFromLeft(parentActivity);
	}
}
