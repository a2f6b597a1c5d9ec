/*
 * Continues the red-packet flow after a login from a WxAuthResult: stat 1 places the
 * SixForFiveOrderTask, stat 3 calls UserLoginTask.showAlreadyBoundDialog, and anything else shows
 * an error toast.
 */
package com.selvavik.hotel.SixForFive;

import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.task.UserLoginTask;
import com.selvavik.hotel.widget.ToastUtil;

final class WxOrderAuthListener implements TaskResultListener {

	final RedPacketHelper helper;

	WxOrderAuthListener(RedPacketHelper redPacketHelper) {
		helper = redPacketHelper;
	}

	@Override
	public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
		UserAuthResult authResult = (UserAuthResult)result;
		if (authResult != null && authResult.getStat() == 1) {
			SixForFiveOrderTask orderTask = new SixForFiveOrderTask(helper.activity,helper.order,helper.count);
			// Hands the login task's dialog, which was set up with keepDialog, to the order task;
			// the other branches dismiss that dialog instead.
			orderTask.setDialog(task.getDialog());
			orderTask.addResultListener(new WxShareTaskCallback(this));
			TaskExecutor.getInstance().execute(orderTask);
		}

        else if (authResult != null && authResult.getStat() == 3) {
            task.getDialog().dismiss();
            UserLoginTask.showAlreadyBoundDialog(helper.activity,  null);
        }
        else {
            // A null result also lands here and is passed to showErrorToast together with the
            // exception.
            ToastUtil.showErrorToast(helper.activity, authResult, exception);
            task.getDialog().dismiss();
        }
	}
}
