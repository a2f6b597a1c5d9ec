/*
 * Applies the result of a user auth task to MoreActivity. Success needs stat 1 and a non-empty
 * token; it checks wxSwitch, posts a VisibleFlag on the default EventBus, reloads the user info
 * and shows the bind success dialog. Stat 3 unchecks the switch and shows the already-bound
 * dialog. Every other outcome, including a null result, shows an error toast and unchecks the
 * switch.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.data2.VisibleFlag;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.task.UserLoginTask;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

final class LoginAuthCallback implements TaskResultListener
{
	final MoreActivity activity;

	LoginAuthCallback(MoreActivity moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public final void onTaskComplete(Object data, AsyncDialogTask task, Exception e)
	{
		UserAuthResult userAuthResult = (UserAuthResult) data;
		if ((userAuthResult != null) && (userAuthResult.getStat() == 1) && (!TextUtils.isEmpty(userAuthResult.getToken())))
		{
			activity.wxSwitch.setChecked(true);
			VisibleFlag visibleFlag = new VisibleFlag();
			EventBus.getDefault().post(visibleFlag);
			MoreActivity.loadUserInfo(activity);
			UserLoginTask.showBindSuccessDialog(activity, null);
			return;
		}

		if ((userAuthResult != null) && (userAuthResult.getStat() == 3))
		{
			activity.wxSwitch.setChecked(false);
			UserLoginTask.showAlreadyBoundDialog(activity, null);
			return;
		}
		ToastUtil.showErrorToast(activity, userAuthResult, e);
		activity.wxSwitch.setChecked(false);
	}
}
