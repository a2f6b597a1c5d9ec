package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.order.OrderConfirmActivity;
import com.selvavik.hotel.order.OrderHelper;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The order form's verify reply: stat 1 applies it to the order and opens the confirm screen (as
 * the phone verification does); otherwise the server's message (or a generic one) is shown.
 */
final class OrderVerifyCallback implements TaskResultListener<OrderVerifyInfo> {
	final OrderFormInputActivity activity;

	OrderVerifyCallback(OrderFormInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(OrderVerifyInfo info, AsyncDialogTask task, Exception e) {
		if (info == null) {
			ExceptionHandler.handleException(activity, e, R.string.unknow_exception);
		} else if (info.getStat() == 1) {
			OrderHelper.applyVerifyInfo(activity.order, info);
			OrderConfirmActivity.startWithVerifyInfo(activity, activity.order, activity.hotel, info);
		} else {
			ToastUtil.makeText(activity, TextUtils.isEmpty(info.getMsg()) ? "验证订单失败~" : info.getMsg()).show();
		}
	}
}
