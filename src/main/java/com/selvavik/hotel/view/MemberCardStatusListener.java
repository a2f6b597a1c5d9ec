package com.selvavik.hotel.view;

import android.app.Activity;
import android.text.TextUtils;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The chain card is bound: the card list that opened this screen reloads; otherwise the reason shows.
 */
final class MemberCardStatusListener implements TaskResultListener<BaseModel> {
	final MemberCardIntroduceActivity activity;

	MemberCardStatusListener(MemberCardIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(BaseModel result, AsyncDialogTask task, Exception exception) {
		if (result == null || result.getStat() != 1) {
			String msg = result == null ? null : result.getMsg();
			ToastUtil.makeText(activity, TextUtils.isEmpty(msg) ? "绑定失败，请稍候重试~" : msg).show();
			return;
		}
		ToastUtil.makeText(activity, "会员卡已绑定").show();
		activity.setResult(Activity.RESULT_OK);
		activity.mFinish();
	}
}
