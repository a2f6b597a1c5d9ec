/*
 * Handles the result of the member card bind task: a card with stat 1 is marked bound, stored as
 * the activity's selected card and shown again through refreshCard, any other stat shows the
 * card's message as a toast, and a null result passes the task's exception to ExceptionHandler.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

final class BindCardResultCallback implements TaskResultListener
{
	final MemberCardBindWebCallback parent;

	BindCardResultCallback(MemberCardBindWebCallback parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onTaskComplete(Object data, AsyncDialogTask task, Exception e)
	{
		HotelCard card = (HotelCard) data;
		if (card != null)
		{
			if (card.getStat() == 1)
			{
				EventLogger.onEvent("bindcardsuccess");
				card.setBind(true);
				parent.activity.selectedCard = card;
				parent.activity.refreshCard(parent.activity.selectedCard);
				return;
			}

			ToastUtil.showToast(parent.activity.getActivity(), card.getMsg());
			return;
		}

		ExceptionHandler.handleException(parent.activity.getActivity(), e, R.string.unknow_exception);
	}
}
