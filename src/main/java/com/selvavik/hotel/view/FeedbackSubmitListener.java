package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.UUID;

/**
 * "发送": sends the typed feedback to customer service as a text message, behind a progress
 * dialog; when it is stored the screen thanks the user and closes.
 */
final class FeedbackSubmitListener implements View.OnClickListener, TaskResultListener {

	private final FeedBackActivity activity;

	FeedbackSubmitListener(FeedBackActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final String text = activity.inputEdit.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			ToastUtil.makeText(activity, activity.getString(R.string.feedback_send_null)).show();
			return;
		}
		AsyncDialogTask task = new AsyncDialogTask(activity, "正在发送...") {
			@Override
			protected Object requestData() {
				try {
					return ProtocolApi.uploadMessage(UUID.randomUUID().toString(), "text", text, null);
				} catch (Exception e) {
					return null;
				}
			}
		};
		task.addResultListener(this);
		TaskExecutor.getInstance();
		TaskExecutor.execute(task);
	}

	@Override
	public void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
		ConsumerServiceMsgModel reply = (ConsumerServiceMsgModel) result;
		if (reply != null && !TextUtils.isEmpty(reply.getMsgid())) {
			ToastUtil.makeText(activity, "感谢您的反馈~").show();
			activity.mFinish();
		} else {
			ToastUtil.makeText(activity, "发送失败，请稍后重试~").show();
		}
	}
}
