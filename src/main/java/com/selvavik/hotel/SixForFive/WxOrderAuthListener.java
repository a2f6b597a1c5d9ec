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
		UserAuthResult userauthresult = (UserAuthResult)result;
		if (userauthresult != null && userauthresult.getStat() == 1) {
			SixForFiveOrderTask sixforfiveordertask = new SixForFiveOrderTask(helper.activity,helper.order,helper.count);
			sixforfiveordertask.setDialog(task.getDialog());
			sixforfiveordertask.addResultListener(new WxShareTaskCallback(this));
			TaskExecutor.getInstance().execute(sixforfiveordertask);
		}

        else if (userauthresult != null && userauthresult.getStat() == 3) {
            task.getDialog().dismiss();
            UserLoginTask.showAlreadyBoundDialog(helper.activity,  null);
        }
        else {
            ToastUtil.showErrorToast(helper.activity, userauthresult, exception);
            task.getDialog().dismiss();
        }
	}
}
