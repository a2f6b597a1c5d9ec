package com.selvavik.hotel.view;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.protocol.ProtocolApi;

import java.util.UUID;

/**
 * Sends the feedback with the contact to customer service, as a text message, on a background
 * thread; FeedbackHandler gets message 1 when it is stored, 0 when not.
 */
final class FeedbackSendClickListener implements View.OnClickListener {

	private final Feedback feedback;

	FeedbackSendClickListener(Feedback feedback) {
		this.feedback = feedback;
	}

	@Override
	public void onClick(View v) {
		if (!Feedback.checkInput(feedback)) {
			return;
		}
		v.setEnabled(false);
		final String text = feedback.feedbackEdit.getText() + "\n联系方式：" + feedback.contactEdit.getText();
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean sent = false;
				try {
					ConsumerServiceMsgModel reply = ProtocolApi.uploadMessage(UUID.randomUUID().toString(), "text", text, null);
					sent = reply != null && !TextUtils.isEmpty(reply.getMsgid());
				} catch (Exception e) {
				}
				feedback.handler.sendMessage(Message.obtain(feedback.handler, sent ? 1 : 0));
			}
		}).start();
	}
}
