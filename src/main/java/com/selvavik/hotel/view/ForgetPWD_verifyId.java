/*
 * Collects an identity number and a phone number for password recovery, and starts a VerifyIdTask
 * only once both are non-empty; the task's result goes to VerifyIdCallback. onCreate binds the
 * title bar's back action and the next-step button, whose clicks come to onClick. start() opens
 * the screen with the left-side transition pair, and mFinish() closes it with the right-side pair.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.HuoliEditText;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class ForgetPWD_verifyId extends ForgetPWDBaseActivity implements OnClickListener {

	HuoliEditText phoneEdit, identityEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.forgetpassword_verifyid_activity);
	    TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
	    titleBar.getTitleItem().setText("找回密码");
	    titleBar.setBackListener(new VerifyIdBackListener(this));
	    phoneEdit = (HuoliEditText) findViewById(R.id.phone_et);
	    identityEdit = (HuoliEditText) findViewById(R.id.identity_et);
	    nextStepButton = findViewById(R.id.nextStep_btn);
	    nextStepButton.setOnClickListener(this);

    }

	/**
	 * Assigned in onCreate; onClick only acts on clicks whose id matches this button.
	 */
	View nextStepButton;

	@Override
	public void onClick(View view) {
	    int id = view.getId();
	    switch (id) {
	    case R.id.nextStep_btn:
	    	// The checks run in order with identity first, so one tap shows at most one toast:
	    	// with both fields empty, only the identity message appears.
	    	boolean verified = true;
	    	if (TextUtils.isEmpty(identityEdit.getText())) {
	    		ToastUtil.makeText(this, getString(R.string.wrongId)).show();
	    		verified = false;
	    	} else if (TextUtils.isEmpty(phoneEdit.getText())) {
	    		ToastUtil.makeText(this, "手机号不能为空").show();
	    		verified = false;
	    	}
	    	
	    	if(verified) {
	    		// The progress message and both field texts are passed as they read at tap time; a
	    		// tap with either field empty never gets here.
	    		new VerifyIdTask(this, "正在验证您的身份，请稍后。", identityEdit.getText(), phoneEdit.getText(), new VerifyIdCallback(this)).start();
	    	}
	    	
	        break;
	    default:
	        break;
	    }
	}

	@Override
	protected void mFinish() {
	    super.mFinish();
	    ActivityAnim.overrideTransition(this, R.anim.activity_right_show, R.anim.activity_right_dismiss);
	}

	public static final void start(Activity from) {
	    Intent intent = new Intent(from, ForgetPWD_verifyId.class);
	    from.startActivity(intent);
	    ActivityAnim.overrideTransition(from, R.anim.activity_left_show, R.anim.activity_left_dismiss);
	}

}
