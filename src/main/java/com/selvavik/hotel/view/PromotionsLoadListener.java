package com.selvavik.hotel.view;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.net.error.ErrorHelper;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The chain's card bound for the user: the server's answer, or the error, shows as a toast.
 */
final class PromotionsLoadListener implements TaskResultListener<BaseModel> {
	final HotelListActivity activity;

	PromotionsLoadListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(BaseModel result, AsyncDialogTask task, Exception exception) {
		String message = result != null ? result.getMsg() : ErrorHelper.getErrorMessage(activity, exception);
		ToastUtil.makeText(activity, message).show();
	}
}
