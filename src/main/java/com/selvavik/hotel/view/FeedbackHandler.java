package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.widget.ToastUtil;

/**
 * The sent feedback's outcome (message 1: stored, 0: not): thanks and close, or ask to retry.
 */
final class FeedbackHandler extends Handler {

	private final Feedback feedback;

	FeedbackHandler(Feedback feedback) {
		this.feedback = feedback;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtil.makeText(feedback, "感谢您的反馈~").show();
			feedback.finish();
		} else {
			ToastUtil.makeText(feedback, "发送失败，请稍后重试~").show();
			feedback.findViewById(R.id.feedbackSubmit).setEnabled(true);
		}
	}
}
