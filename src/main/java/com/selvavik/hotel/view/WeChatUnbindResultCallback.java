/*
 * Applies the unbind result to MoreActivity. Stat 1 shows a long toast, unchecks wxSwitch, reloads
 * the user info and posts a VisibleFlag on the default EventBus. A null result or any other stat
 * shows a long error toast and sets the switch back to checked.
 */
package com.selvavik.hotel.view;

import android.widget.Toast;

import com.selvavik.hotel.data2.VisibleFlag;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

final class WeChatUnbindResultCallback implements TaskResultListener
{
	final WeChatUnbindConfirmListener parent;

	WeChatUnbindResultCallback(WeChatUnbindConfirmListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onTaskComplete(Object data, AsyncDialogTask task, Exception e)
	{
		if ((data != null) && (((UserAuthResult) data).getStat() == 1))
		{
			ToastUtil.makeToast(parent.activity, "解绑成功", Toast.LENGTH_LONG).show();
			parent.activity.wxSwitch.setChecked(false);
			MoreActivity.loadUserInfo(parent.activity);
			VisibleFlag visibleFlag = new VisibleFlag();
			EventBus.getDefault().post(visibleFlag);
			return;
		}

		ToastUtil.makeToast(parent.activity, "解绑出错，请稍后再试", Toast.LENGTH_LONG).show();
		parent.activity.wxSwitch.setChecked(true);
	}
}
