/*
 * Stores a loaded User as MoreActivity's static user and its binding status. It then checks
 * wxSwitch when the status is above 1 and unchecks it otherwise, skipping the switch when it is
 * null. A null result shows the handled exception text.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class UserInfoCallback implements TaskResultListener
{
	final MoreActivity activity;

	UserInfoCallback(MoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onTaskComplete(Object data, AsyncDialogTask task, Exception e)
	{

		User user = (User) data;
		if (user != null)
		{
			MoreActivity.user = user;
			activity.bindingStatus = user.getBindingPhoneAndWx();
			if (activity.wxSwitch != null)
			{
				if (activity.bindingStatus > 1)
				{
					activity.wxSwitch.setChecked(true);
				}
				else
				{
					activity.wxSwitch.setChecked(false);
				}
			}
		}
		else
		{
			activity.showError(ExceptionHandler.handleException(activity, e, false));
		}
	}

};
