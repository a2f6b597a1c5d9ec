package com.selvavik.hotel.webhacker.view;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.webhacker.UrlUtils;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The fetched chain config builds the register form; without one the screen closes.
 */
final class LoadListener implements TaskResultListener<JSONObject> {
	final HotelRegisterActivity activity;

	LoadListener(HotelRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(JSONObject result, AsyncDialogTask task, Exception exception) {
		activity.formJson = result == null ? null : activity.loadForm(UrlUtils.getKey(activity.formType));
		if (activity.formJson == null) {
			ToastUtil.makeText(activity, "读取配置文件出错~").show();
			activity.mFinish();
			return;
		}
		activity.initInputView();
	}
}
