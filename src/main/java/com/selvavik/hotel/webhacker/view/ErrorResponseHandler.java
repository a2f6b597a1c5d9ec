package com.selvavik.hotel.webhacker.view;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.HttpTaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

/**
 * For any status other than 1, clears the input field and shows the message as a long toast.
 * Status 1 does nothing.
 */
final class ErrorResponseHandler implements HttpTaskCallback {
	final RequestClickListener	requestClick;
	
	ErrorResponseHandler(final RequestClickListener requestClick) {
		this.requestClick = requestClick;
	}
	
	@Override
	public final void onResult(final Map<String, Object> args,
			final AsyncDialogTask task, final int status, final String message) {
		if (status != 1) {
			requestClick.input.setText("");
			ToastUtil.makeToast(requestClick.activity.asContext(), message,
					ToastUtil.lengthLong).show();
		}
	}
}
