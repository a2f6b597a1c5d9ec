/*
 * Reacts to the result of a web binding step for one unbound card, checking the map in a fixed
 * order. A non-empty client_bindcardsuccess value opens the card detail for this card's type.
 * Otherwise a client_get77success value of "1" starts an appointment search. Otherwise a code of 1
 * starts a BindCardTask that reports to BindCardResultCallback. Any remaining case closes the
 * dialog and shows the message as a toast when the message is not empty.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.protocol.model.UnbindCardResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.BindCardTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.AppointmentSearch;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.webhacker.HttpTaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

final class MemberCardBindWebCallback implements HttpTaskCallback
{
	final UnbindCardResult.UnbindCard card;
	final MemberCardToBindActivity activity;
	final String progressMessage;

	MemberCardBindWebCallback(MemberCardToBindActivity activity, UnbindCardResult.UnbindCard card, String s)
	{
		this.activity = activity;
		this.card = card;
		progressMessage = s;
	}

	@Override
	public final void onResult(Map<String, Object> map, AsyncDialogTask task, int code, String message)
	{

		if (!TextUtils.isEmpty(CommonUtils.getMapString(map, "client_bindcardsuccess")))
		{
			if ((task.getDialog() != null) && (task.getDialog().isShowing()))
				task.getDialog().dismiss();
			String cardType = card.card_type;
			((MemberCardActivity) activity.getActivity()).openDetailForBrand(cardType);
			return;
		}

		if (TextUtils.equals(CommonUtils.getMapString(map, "client_get77success"), "1"))
		{
			if ((task.getDialog() != null) && (task.getDialog().isShowing()))
				task.getDialog().dismiss();
			AppointmentSearch.startAppointmentSearch(activity.getActivity());
			return;
		}

		if (code == 1)
		{
			BindCardTask bindCardTask = new BindCardTask(activity.getActivity(), progressMessage, "正在绑定会员卡...");
			// The running dialog is handed to the bind task, so on this path it is not dismissed
			// as it is on the others.
			bindCardTask.setDialog(task.getDialog());
			bindCardTask.addResultListener(new BindCardResultCallback(this));
			TaskExecutor.getInstance();
			TaskExecutor.execute(bindCardTask);
			return;

		}
		
		if ((task.getDialog() != null) && (task.getDialog().isShowing()))
			task.getDialog().dismiss();
		
		if (!TextUtils.isEmpty(message))
		ToastUtil.makeToast(activity.getActivity(), message, ToastUtil.lengthShort).show();
	}
}
