/*
 * Feedback entry screen with one text field. The title bar carries a send action handled by
 * FeedbackSubmitListener and a back action handled by FeedBackTitleListener. launch and mFinish
 * pair a left-entry animation with a right-exit one.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.TitleBar;

/**
 * @see com.selvavik.hotel.view.Feedback
 */
public class FeedBackActivity extends HuoliActivity implements View.OnClickListener {

	EditText inputEdit;

	@Override
	protected String getTag() {
		return "a.FeedBackActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feedback_activity);

		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.getTitleView().setText("意见反馈");
		titleBar.showRightTextView().setTitleText("发送").setClickListener(new FeedbackSubmitListener(this, (byte) 0));
		titleBar.setLeftClick(new FeedBackTitleListener(this));

		inputEdit = (EditText) findViewById(R.id.input_et);

		// ShowKeyboardTask is posted on the input field with a 500 ms delay instead of running
		// inside onCreate.
		inputEdit.postDelayed(new ShowKeyboardTask(this), 500);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		ActivityAnim.enterFromRight(this);
	}

	public static void launch(Context context) {
		Intent intent = new Intent(context, FeedBackActivity.class);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}

}
