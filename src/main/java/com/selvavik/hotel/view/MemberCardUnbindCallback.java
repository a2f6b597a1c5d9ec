/*
 * Applies the unbound-card list result to MemberCardToBindActivity. A null result shows the
 * handled exception text in the net container. Stat 1 hides the error and stores the fast and star
 * card lists. Any other stat shows the server message. Both error cases attach a
 * MemberCardToBindRetryListener, so a tap reloads the lists.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.protocol.model.UnbindCardResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class MemberCardUnbindCallback implements TaskResultListener
{
	final MemberCardToBindActivity activity;

	MemberCardUnbindCallback(MemberCardToBindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onTaskComplete(Object data, AsyncDialogTask task, Exception e)
	{
		UnbindCardResult unbindCardResult = (UnbindCardResult) data;
		if (unbindCardResult == null)
		{
			activity.netContainer.showError(ExceptionHandler.handleException(activity.getActivity(), e, false),
					new MemberCardToBindRetryListener(activity));
			return;
		}

		if (unbindCardResult.getStat() == 1)
		{
			activity.netContainer.hideError();
			// Both lists are stored before showCards runs.
			activity.fastCards = unbindCardResult.nobinding;
			activity.starCards = unbindCardResult.starnobinding;
			MemberCardToBindActivity.showCards(activity);
			return;
		}

		activity.netContainer.showError(unbindCardResult.getMsg(), new MemberCardToBindRetryListener(activity));
	}
}
