/*
 * Phone entry screen for registering or logging in: the user types a number, and the login button
 * asks RequestCodeHandler to send a verification code for it. On each resume, the last phone saved
 * in preferences is filled in after a short delay, and the cursor is placed at its end. The
 * outcome of the code request is handled by RequestCodeListener, which receives the typed number.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.androidquery.AQuery;
import com.selvavik.hotel.handler.RequestCodeHandler;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.AnimateConfig;
import com.selvavik.hotel.widget.TitleBar;

/**
 * 手机登录注册界面
 */
public class PhoneLoginActivity extends OrderBaseActivity implements OnClickListener {
	/**
	 * Optional exit animation taken from the animate extra; startPhoneLogin never sets it, so that
	 * path gets the default transition in mFinish.
	 */
	AnimateConfig animation;
	String phone;
	private TitleBar titleBar;
	EditText  phoneEt;
	private Button loginButton;
	
	int mode = 0;
	
	@Override
	protected String getTag() {
		return "loginview";
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		animation = (AnimateConfig) getIntent().getSerializableExtra("animate");
		mode= getIntent().getIntExtra("mode", 0);
		phone = getIntent().getStringExtra("phone");
		
		setContentView(R.layout.phonelogin_activity);
		AQuery layout = new AQuery(this);
		
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setCenterText("注册/登录");
		titleBar.setLeftClick(new View.OnClickListener() {
			
			public void onClick(View v) {
				mFinish();
			}
		});
		
		phoneEt = (EditText) layout.id(R.id.phone_et).getView();
		
		loginButton = layout.id(R.id.loginp_btn).clicked(this).getButton();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		final String latestPhone = PreferenceUtil.getString(this, "phone", "");
		
		// Runs 300 ms later; with no saved phone, the field keeps its text and the selection goes
		// to position 0.
		com.androidquery.util.AQUtility.postDelayed(new Runnable() {
			
			public void run() {
				if(!"".equals(latestPhone)) {
					phoneEt.setText(latestPhone);
				}
				phoneEt.setFocusable(true);
				phoneEt.requestFocus();
				phoneEt.setSelection(latestPhone.length());
			}
		}, 300L);
	}
	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginp_btn:// 登录或则获取验证码
			// The number is passed exactly as typed, both to the listener and as the handler's
			// only argument.
			final String inputedPhone = phoneEt.getText().toString();
			RequestCodeHandler handler = new RequestCodeHandler(
					PhoneLoginActivity.this,
					"正在请求发送验证码...", "0", "login", null);
			handler.setListener(new RequestCodeListener(this, inputedPhone));
			handler.start(new String[]{inputedPhone});
			break;
		}
	}

	
	@Override
	protected void mFinish() {
        // The soft keyboard is hidden before the base finish runs.
        hideSoftInput();
		super.mFinish();
		if (animation != null) {
			animation.play(this);
		} else {
			ActivityAnim.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_right_dismiss);
		}
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		HotelApp.getInstance().database.checkLoginStatus();
    }
	
	public final static void startPhoneLogin(Context context) {
		Intent intent = new Intent(context, PhoneLoginActivity.class);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}
}
