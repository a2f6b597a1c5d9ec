package com.selvavik.hotel.view;

import com.selvavik.hotel.model.MemberCardDetail;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Loads a chain's member card introduction.
 */
final class MemberCardDetailTask extends AsyncDialogTask<MemberCardDetail> {
	final String brandType;

	MemberCardDetailTask(MemberCardIntroduceActivity activity, String brandType) {
		super(activity);
		this.brandType = brandType;
	}

	@Override
	protected MemberCardDetail requestData() {
		return ProtocolApi.getMemberCardDetail(brandType);
	}

	void setShowProgress(boolean show) {
		setShowDialog(show);
	}

	/** The screen shows the loading and errors itself. */
	void setSilent() {
		setShowDialog(false);
	}

	void setListener(TaskResultListener<MemberCardDetail> listener) {
		addResultListener(listener);
	}

	void startTask(Void... params) {
		TaskExecutor.execute(this);
	}
}
