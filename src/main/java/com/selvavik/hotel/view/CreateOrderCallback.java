package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderCreateInfo;
import com.selvavik.hotel.order.OrderSuccessActivity;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The guarantee form's create-order reply: stat 1 copies the new order's ids and status into the
 * order (as the confirm screen's create callback does) and opens the success screen; otherwise the server's message (or a generic one) is shown.
 */
final class CreateOrderCallback implements TaskResultListener<OrderCreateInfo> {
	final VouchFormActivity activity;

	CreateOrderCallback(VouchFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(OrderCreateInfo info, AsyncDialogTask task, Exception e) {
		if (info == null) {
			ExceptionHandler.handleException(activity, e, R.string.unknow_exception);
		} else if (info.getStat() == 1) {
			Order order = activity.order;
			order.setOutOid(info.getOutId());
			order.setOrderId(info.getInnerId());
			order.setStatus(info.getStatus());
			order.setStatusDesc(info.getStatusDesc());
			order.setTips(info.getTips());
			if (info.getBasicInfo() != null) {
				order.setTotalPrice(info.getBasicInfo().price_total);
				order.setUserRank(info.getBasicInfo().userrank);
			}
			order.setPayCoin(info.getPayCoin());
			order.setGetCoin(info.getGetCoin());
			order.setPayInfo(info.getPayInfo());
			PreferenceUtil.setBoolean(activity, "VOUCH_SUCCESS", true);
			OrderSuccessActivity.start(activity, order, activity.hotel, info);
			activity.finish();
		} else {
			ToastUtil.makeText(activity, TextUtils.isEmpty(info.getMsg()) ? "创建订单失败~" : info.getMsg()).show();
		}
	}
}
