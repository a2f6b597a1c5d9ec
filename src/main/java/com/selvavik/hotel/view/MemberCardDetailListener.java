package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.model.MemberCardDetail;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Shows the loaded card introduction, or the error with a retry.
 */
final class MemberCardDetailListener implements TaskResultListener<MemberCardDetail>, View.OnClickListener {
	final MemberCardIntroduceActivity activity;

	MemberCardDetailListener(MemberCardIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskComplete(MemberCardDetail result, AsyncDialogTask task, Exception exception) {
		if (result == null || result.getStat() != 1) {
			activity.netBaseContainer.showError(result != null ? result.getMsg() : null, this);
			return;
		}
		activity.cardDetail = result;
		MemberCardIntroduceActivity.showCardDetail(activity);
	}

	@Override
	public void onClick(View v) {
		activity.netBaseContainer.showLoading();
		activity.loadCard();
	}
}
