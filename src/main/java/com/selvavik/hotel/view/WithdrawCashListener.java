package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.handler.TaskListener;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.net.error.ErrorHelper;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The withdrawal's outcome: on success the cash box loads again, otherwise the reason shows.
 */
final class WithdrawCashListener implements TaskListener {

	private final UserCashActivity activity;

	WithdrawCashListener(UserCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart2() {
	}

	@Override
	public void onResult(Object result, Exception error) {
		BaseModel model = (BaseModel) result;
		if (model == null) {
			ToastUtil.makeText(activity, ErrorHelper.getErrorMessage(activity, error)).show();
		} else if (model.getStat() == 1) {
			ToastUtil.makeText(activity, "提现成功，请在微信中查收~").show();
			activity.loadCashData();
		} else {
			ToastUtil.makeText(activity, TextUtils.isEmpty(model.getMsg()) ? "提现失败，请稍后重试~" : model.getMsg()).show();
		}
	}
}
