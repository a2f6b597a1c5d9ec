/*
 * Feedback form built on a plain Activity rather than HuoliActivity, with a feedback box, a
 * contact box and a submit button. A SubmitEnableWatcher on the feedback box is given the button,
 * FeedbackSendClickListener handles taps, and checkInput validates the two fields and reports
 * problems by toast.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.selvavik.hotel.service.ServiceManager;
import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * @see com.selvavik.hotel.view.FeedBackActivity
 */
public class Feedback extends Activity {

	EditText feedbackEdit, contactEdit;

	ServiceManager hotelService;

	Runnable delayedTask = new DelayedFocusTask(this);
	Handler handler = new FeedbackHandler(this);

	// 校验反馈内容及联系方式（邮箱或电话）
	static boolean checkInput(Feedback feedback) {
		boolean valid = false;
		if (TextUtils.isEmpty(feedback.feedbackEdit.getText())) {
			ToastUtil.makeText(feedback, feedback.getString(R.string.feedback_send_null)).show();
		} else {
			String contact = feedback.contactEdit.getText().toString();
			if (!contact.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*") && !InputValidator.isPhoneNumber(contact)) {
				ToastUtil.makeText(feedback, "请输入正确的邮箱或电话").show();
			} else {
				valid = true;
			}
		}
		return valid;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.getTitleView().setText(getString(R.string.title));
		titleBar.setLeftClick(new FeedbackTitleListener(this));

		hotelService = HotelApp.getInstance().database;

		feedbackEdit = (EditText) findViewById(R.id.feedbackEdit);
		contactEdit = (EditText) findViewById(R.id.userContactEdit);

		Button feedbackSubmit = (Button) findViewById(R.id.feedbackSubmit);

		// The watcher is given the submit button along with the activity and watches only the
		// feedback box.
		feedbackEdit.addTextChangedListener(new SubmitEnableWatcher(this, feedbackSubmit));

		feedbackSubmit.setOnClickListener(new FeedbackSendClickListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
