package com.selvavik.hotel.view;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.LoginListener;

import java.util.Map;

/**
 * Once the user has logged in on the chain's site, the card is bound.
 */
final class MemberCardLoginCallback implements LoginListener {
	final MemberCardIntroduceActivity activity;

	MemberCardLoginCallback(MemberCardIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(AsyncDialogTask task, Map<String, Object> resultMap, String message) {
		if (resultMap != null) {
			activity.loadCardStatus();
		}
	}
}
